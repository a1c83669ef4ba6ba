/*
 * Binds six views of WxBindActivity's layout onto its fields and routes clicks on title_back,
 * login_verify and login_sign_in to the single target.onClick(View). Each clicked view is kept on
 * the InnerUnbinder, so unbind can detach its listener. All six fields are then set to null, and a
 * second unbind throws because target is cleared after the first.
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

public class WxBindActivity$$ViewBinder<T extends com.welvatro.waimai.activity.WxBindActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If title_back is absent, findRequiredView fails with this description, so the layout must
    // define every ID bound here.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.mBackView = view;
    // The clicked view is passed on to onClick, which tells the three buttons apart by their IDs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.login_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.login_verify, "field 'mVerifyBtn' and method 'onClick'");
    target.mVerifyBtn = finder.castView(view, R.id.login_verify, "field 'mVerifyBtn'");
    // Stored because unbind must reach each view that received a listener; plain fields such as
    // mMobileEt and mVerifyCodeEt need no entry.
    unbinder.mVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.login_sign_in, "field 'mSignInTv' and method 'onClick'");
    target.mSignInTv = finder.castView(view, R.id.login_sign_in, "field 'mSignInTv'");
    unbinder.mSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimai.activity.WxBindActivity> implements Unbinder {
    private T target;

    View mBackView;

    View mVerifyView;

    View mSignInView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than through the fields, so clearing a
     * field first does not keep unbind from reaching its view.
     */
    protected void unbind(T target) {
      mBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mMobileEt = null;
      mVerifyView.setOnClickListener(null);
      target.mVerifyBtn = null;
      target.mVerifyCodeEt = null;
      mSignInView.setOnClickListener(null);
      target.mSignInTv = null;
    }
  }
}
