// Stand-in for SwipeBackHelper's SwipeBackPage (com.jude.swipbackhelper): the swipe-back page of one
// activity; with no edge swipe here, its setting has no effect.
package com.jude.swipbackhelper;

public class SwipeBackPage {
    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        return this;
    }
}
