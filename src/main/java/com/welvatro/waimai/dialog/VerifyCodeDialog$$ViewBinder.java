/*
 * Wires the verify-code dialog's six layout views into its fields and sends clicks on the refresh
 * area, cancel and confirm to the dialog's onClick. bind records each clickable view in the
 * unbinder as it goes and returns it. unbind later removes those three listeners and nulls every
 * field.
 */
package com.welvatro.waimai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class VerifyCodeDialog$$ViewBinder<T extends VerifyCodeDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The code input, tip text and image are bound without listeners; the dialog adds its own
    // focus listener to the input later.
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.refresh_ll, "field 'mRefreshLl' and method 'onClick'");
    target.mRefreshLl = finder.castView(view, R.id.refresh_ll, "field 'mRefreshLl'");
    unbinder.refreshLlView = view;
    // Each listener calls back through target, so the dialog's switch on the view id decides what
    // the click does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = finder.castView(view, R.id.cancle_tv, "field 'mCancleTv'");
    unbinder.cancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.sure_tv, "field 'mSureTv'");
    unbinder.sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.verify_iv, "field 'mVerifyIv'");
    target.mVerifyIv = finder.castView(view, R.id.verify_iv, "field 'mVerifyIv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps only the three clickable views, since those are the ones with listeners to remove; the
   * other fields need only clearing.
   */
  protected static class InnerUnbinder<T extends VerifyCodeDialog> implements Unbinder {
    private T target;

    View refreshLlView;
    View cancleTvView;
    View sureTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would find target already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mVerifyCodeEt = null;

      refreshLlView.setOnClickListener(null);
      target.mRefreshLl = null;

      cancleTvView.setOnClickListener(null);
      target.mCancleTv = null;

      sureTvView.setOnClickListener(null);
      target.mSureTv = null;
      target.mTipTv = null;
      target.mVerifyIv = null;
    }
  }
}
