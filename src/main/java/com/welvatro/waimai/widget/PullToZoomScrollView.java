/*
 * Treats the first child of its content ViewGroup as a header. On each scroll it tells the
 * listener whether more than half the header is scrolled off. While at the top, a downward drag
 * scales the header up from its top edge, and lifting or cancelling the gesture resets the scale.
 */
package com.welvatro.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (the first view of its content) zooms while pulled down at the top.
 * The listener hears on each scroll whether half the header is scrolled away.
 */
public class PullToZoomScrollView extends ScrollView {

    public interface ScrollChangeListener {
        void scroll(boolean isChange);
    }

    private ScrollChangeListener listener;
    /**
     * -1 means no drag anchor yet; the first move at the top records the y that zooming is
     * measured from.
     */
    private float downY = -1;

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.listener = listener;
    }

    private View header() {
        View content = getChildAt(0);
        return content instanceof ViewGroup ? ((ViewGroup) content).getChildAt(0) : null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View header = header();
        if (listener != null && header != null) {
            listener.scroll(t > header.getHeight() / 2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View header = header();
        if (header != null && header.getHeight() > 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (downY < 0) {
                            downY = ev.getY();
                        }
                        // The scale grows by half the pulled distance over the header height. A
                        // 400 px header pulled 200 px gives 1 + 200/400/2 = 1.25, and dragging
                        // above the anchor keeps it at 1.
                        float scale = 1 + Math.max(0, ev.getY() - downY) / header.getHeight() / 2;
                        header.setPivotY(0);
                        header.setScaleX(scale);
                        header.setScaleY(scale);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    header.setScaleX(1);
                    header.setScaleY(1);
                    break;
            }
        }
        // The event still goes to ScrollView, so normal scrolling works alongside the zoom.
        return super.onTouchEvent(ev);
    }
}
