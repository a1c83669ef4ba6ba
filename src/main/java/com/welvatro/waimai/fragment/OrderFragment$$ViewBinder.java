/*
 * Connects an OrderFragment to the views of its inflated layout. bind looks up the two title
 * TextViews and the NoSlideViewPager by id, stores them in the fragment's fields, and fails with
 * the quoted field name if one is absent. The returned InnerUnbinder holds the fragment until
 * unbind is called, which nulls those same three fields; a second call throws.
 */
package com.welvatro.waimai.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.welvatro.waimai.widget.NoSlideViewPager;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made through createUnbinder so a subclass can supply its own, and it is
    // returned only after every lookup has succeeded.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.order_deal, "field 'mDealTv'");
    target.mDealTv = finder.castView(view, R.id.order_deal, "field 'mDealTv'");
    view = finder.findRequiredView(source, R.id.order_complete, "field 'mCompleteTv'");
    target.mCompleteTv = finder.castView(view, R.id.order_complete, "field 'mCompleteTv'");
    view = finder.findRequiredView(source, R.id.order_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.order_viewpager, "field 'mViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind, target is null, so a repeated call throws here instead of touching
      // a fragment already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mDealTv = null;
      target.mCompleteTv = null;
      target.mViewPager = null;
    }
  }
}
