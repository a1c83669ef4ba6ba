/*
 * Binds five views of a CollectionActivity by id and routes clicks on the back icon, the merchant
 * row and the group row to the target's onClick. The InnerUnbinder returned by bind records those
 * three clickable views, so unbind can clear their listeners and then null all five fields. It
 * refuses a second unbind.
 */
package com.welvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws, quoting the given description, if the id is not in source's view tree. A
    // layout missing any of the five ids therefore fails here rather than later.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // Repeated taps in quick succession are debounced before they reach target.onClick, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are not clickable, so no view is stored on the unbinder for them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.collect_merchant_ll, "field 'mMerchantLl' and method 'onClick'");
    target.mMerchantLl = finder.castView(view, R.id.collect_merchant_ll, "field 'mMerchantLl'");
    unbinder.merchantLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_group_ll, "field 'mGroupLl' and method 'onClick'");
    target.mGroupLl = finder.castView(view, R.id.collect_group_ll, "field 'mGroupLl'");
    unbinder.groupLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept overridable so a subclass can return an extended unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CollectionActivity> implements Unbinder {
    private T target;

    View backView;

    View merchantLlView;

    View groupLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind twice is an error. target is nulled only after the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      merchantLlView.setOnClickListener(null);
      target.mMerchantLl = null;
      groupLlView.setOnClickListener(null);
      target.mGroupLl = null;
    }
  }
}
