/*
 * Passes every scroll change to an optional listener. It also raises onBottom once each time the
 * view reaches the end of its single child, with atBottom remembering whether the previous change
 * was already there.
 */
package com.welvatro.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change, and each arrival at the bottom once.
 */
public class ListenerScrollView extends ScrollView {

    public interface ScrollBottomListener {
        void onBottom();
    }

    public interface onScrollChanged {
        void onChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollBottomListener bottomListener;
    private onScrollChanged changeListener;
    private boolean atBottom;

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomListener(ScrollBottomListener listener) {
        bottomListener = listener;
    }

    public void setOnChangeListener(onScrollChanged listener) {
        changeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (changeListener != null) {
            changeListener.onChanged(l, t, oldl, oldt);
        }
        View child = getChildAt(0);
        // The visible bottom edge, t plus height, must reach the child's measured height. For
        // example, with a height of 800 and a child of 2000, bottom is true from t 1200.
        boolean bottom = child != null && t + getHeight() >= child.getMeasuredHeight();
        if (bottom && !atBottom && bottomListener != null) {
            bottomListener.onBottom();
        }
        // Updated after the check, so onBottom fires again only after scrolling away from the end
        // and back.
        atBottom = bottom;
    }
}
