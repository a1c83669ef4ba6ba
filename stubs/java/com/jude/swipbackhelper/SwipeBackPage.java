// Stand-in for SwipeBackHelper's SwipeBackPage (com.jude.swipbackhelper): the swipe-back settings of
// one activity.
package com.jude.swipbackhelper;

public class SwipeBackPage {
    boolean swipeBackEnable = true;

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }
}
