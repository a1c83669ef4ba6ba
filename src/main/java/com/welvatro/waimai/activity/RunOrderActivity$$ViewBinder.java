/*
 * Binds the run-order screen's views to RunOrderActivity fields and wires the back button,
 * returning an Unbinder that later clears the same fields. bind looks up each view by id, casts it
 * to the field's type and stores it on the target. The back view is also kept in the unbinder so
 * its listener can be removed later. unbind must follow bind and may run only once, since a second
 * call throws.
 */
package com.welvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.welvatro.waimai.widget.NoSlideViewPager;

public class RunOrderActivity$$ViewBinder<T extends RunOrderActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the back view can be recorded on it while binding goes on.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.run_deal_tv, "field 'mDealTv'");
    target.mDealTv = finder.castView(view, R.id.run_deal_tv, "field 'mDealTv'");
    view = finder.findRequiredView(source, R.id.run_complete_tv, "field 'mCompleteTv'");
    target.mCompleteTv = finder.castView(view, R.id.run_complete_tv, "field 'mCompleteTv'");
    view = finder.findRequiredView(source, R.id.run_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.run_viewpager, "field 'mViewPager'");
    // The view itself is kept, not just the cast field, because unbind clears the listener on this
    // exact view.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // The anonymous listener holds the target, so it is detached again in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RunOrderActivity> implements Unbinder {
    View backView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the still-bound flag: it is set to null after the first unbind, so a
      // second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleTv = null;
      target.mDealTv = null;
      target.mCompleteTv = null;
      target.mViewPager = null;
      // Removing the listener drops its reference to the activity.
      backView.setOnClickListener(null);
      target.mBackIv = null;
    }
  }
}
