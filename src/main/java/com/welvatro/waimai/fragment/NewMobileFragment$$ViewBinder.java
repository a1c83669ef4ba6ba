/*
 * Binds the views of NewMobileFragment's layout (number field, clear icon, verify button, code
 * field and confirm text) to its fields. Clicks on the clear icon, the verify button and the
 * confirm text go to the fragment's onClick through debouncing listeners. bind returns an unbinder
 * that holds the three clickable views. Calling its unbind once detaches those listeners and nulls
 * all five fields, and a second call throws.
 */
package com.welvatro.waimai.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class NewMobileFragment$$ViewBinder<T extends NewMobileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws, naming its description, if the id is missing from source, and castView
    // fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.mobile_et, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.mobile_et, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.mobile_clear_iv, "field 'mClearIv' and method 'onClick'");
    target.mClearIv = finder.castView(view, R.id.mobile_clear_iv, "field 'mClearIv'");
    // Stored in the unbinder so that unbind can remove this view's listener.
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile_verify_btn, "field 'mVerifyBtn' and method 'onClick'");
    target.mVerifyBtn = finder.castView(view, R.id.mobile_verify_btn, "field 'mVerifyBtn'");
    unbinder.verifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile_verifycode_et, "field 'mVerifycodeEt'");
    target.mVerifycodeEt = finder.castView(view, R.id.mobile_verifycode_et, "field 'mVerifycodeEt'");
    view = finder.findRequiredView(source, R.id.mobile_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.mobile_sure_tv, "field 'mSureTv'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewMobileFragment> implements Unbinder {
    private T target;

    View clearView;

    View verifyBtnView;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, which makes a repeated call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the kept views before their fields are nulled; the two EditText
     * fields only need nulling.
     */
    protected void unbind(T target) {
      target.mMobileEt = null;
      clearView.setOnClickListener(null);
      target.mClearIv = null;
      verifyBtnView.setOnClickListener(null);
      target.mVerifyBtn = null;
      target.mVerifycodeEt = null;
      sureView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
