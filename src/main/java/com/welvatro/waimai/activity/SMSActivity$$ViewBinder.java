/*
 * Binds the SMS screen's title bar, mobile and code inputs, buttons and tip text to SMSActivity
 * fields. Clicks on the back, clear, verify and confirm views go to the activity's single
 * onClick(View). Each clickable view is saved in the unbinder so unbind can detach its listener
 * before the fields are nulled. bind must run before unbind, and unbind may be called only once.
 */
package com.welvatro.waimai.activity;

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

public class SMSActivity$$ViewBinder<T extends SMSActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the id is absent from the layout, naming
    // both the field and the click method tied to it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // The debouncing wrapper filters rapid repeat taps before doClick. The tapped view is passed
    // on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling only get a field; nothing is stored in the unbinder for them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.sms_mobile_et, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.sms_mobile_et, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.sms_clear_iv, "field 'mClearIv' and method 'onClick'");
    target.mClearIv = finder.castView(view, R.id.sms_clear_iv, "field 'mClearIv'");
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_verify_btn, "field 'mVerifyBtn' and method 'onClick'");
    target.mVerifyBtn = finder.castView(view, R.id.sms_verify_btn, "field 'mVerifyBtn'");
    unbinder.verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_verifycode_et, "field 'mVerifycodeEt'");
    target.mVerifycodeEt = finder.castView(view, R.id.sms_verifycode_et, "field 'mVerifycodeEt'");
    view = finder.findRequiredView(source, R.id.sms_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.sms_sure_tv, "field 'mSureTv'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_tips_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.sms_tips_tv, "field 'mTipTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the four views that got listeners. These fields are set during bind and
   * read only in unbind.
   */
  protected static class InnerUnbinder<T extends SMSActivity> implements Unbinder {
    View backView;
    View clearView;
    View verifyView;
    View sureView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings are already cleared, so a repeat call fails here instead
      // of touching null fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared on the saved views so none keeps calling into the activity after its
     * fields are nulled.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mMobileEt = null;
      clearView.setOnClickListener(null);
      target.mClearIv = null;
      verifyView.setOnClickListener(null);
      target.mVerifyBtn = null;
      target.mVerifycodeEt = null;
      sureView.setOnClickListener(null);
      target.mSureTv = null;
      target.mTipTv = null;
    }
  }
}
