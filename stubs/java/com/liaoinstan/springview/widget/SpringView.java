// Stand-in for SpringView (com.liaoinstan.springview:library 1.x), a pull-to-refresh container.
// It holds one content child. A vertical drag of more than PULL_DP dp, started where the child
// cannot scroll further that way, calls onRefresh (pulled down at the top) or onLoadmore (pulled up
// at the end) on release; header/footer stay shown until onFinishFreshAndLoad.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {
    private static final int PULL_DP = 100;

    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private View header;
    private View footer;
    private float downY;
    private boolean dragging;
    private boolean busy;
    private final int touchSlop;
    private final float pullPx;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullPx = PULL_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setType(Type type) {
        // Only FOLLOW is used: header and footer move with the content.
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public void setFooter(View footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Ends the refresh or load-more under way: header, footer and content go back in place. */
    public void onFinishFreshAndLoad() {
        busy = false;
        move(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canPull(float dy) {
        View content = content();
        return !busy && content != null && Math.abs(dy) > touchSlop
                && !content.canScrollVertically(dy > 0 ? -1 : 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canPull(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canPull(dy);
                }
                if (dragging) {
                    move(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    release(dy);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging && !busy) {
                    move(0);
                }
                dragging = false;
                break;
        }
        return true;
    }

    private void release(float dy) {
        if (busy) {
            return;
        }
        if (Math.abs(dy) >= pullPx) {
            busy = true;
            View shown = dy > 0 ? header : footer;
            int height = shown == null ? 0 : shown.getHeight();
            move(dy > 0 ? height : -height);
            if (listener != null) {
                if (dy > 0) {
                    listener.onRefresh();
                } else {
                    listener.onLoadmore();
                }
            }
        } else {
            move(0);
        }
    }

    /** Shifts the content by offset (down when positive) and shows the header or footer above or below it. */
    private void move(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(offset - header.getHeight());
        }
        if (footer != null) {
            footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            footer.setTranslationY(offset + footer.getHeight());
        }
    }
}
