/*
 * Connects the account login fragment's fields to the views in its inflated layout and routes
 * clicks on three of them to the fragment's onClick method. bind looks up each view by id as a
 * required view, casts it to the field's type and assigns it. The sign-in, forget-password and
 * WeChat views also get a DebouncingOnClickListener and are kept in the unbinder so their
 * listeners can be removed later. The returned InnerUnbinder clears the fields and listeners once,
 * and a second unbind call throws.
 */
package com.welvatro.waimai.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.login_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.login_verify_code, "field 'mPasswordEt'");
    target.mPasswordEt = finder.castView(view, R.id.login_verify_code, "field 'mPasswordEt'");
    view = finder.findRequiredView(source, R.id.login_sign_in, "field 'mSignInTv' and method 'onClick'");
    target.mSignInTv = finder.castView(view, R.id.login_sign_in, "field 'mSignInTv'");
    // The view is kept on the unbinder because unbind removes this listener through the stored
    // view, not through the target field it also nulls.
    unbinder.signInView = view;
    // All three listeners forward to the same target.onClick, which tells the views apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget_password, "field 'mForgetTv' and method 'onClick'");
    target.mForgetTv = finder.castView(view, R.id.login_forget_password, "field 'mForgetTv'");
    unbinder.forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wechat, "field 'mWechatLl' and method 'onClick'");
    target.mWechatLl = finder.castView(view, R.id.login_wechat, "field 'mWechatLl'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AccountFragment> implements Unbinder {
    private T target;

    View signInView;

    View forgetView;

    View wechatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes a repeated unbind fail here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMobileEt = null;
      target.mPasswordEt = null;
      signInView.setOnClickListener(null);
      target.mSignInTv = null;
      forgetView.setOnClickListener(null);
      target.mForgetTv = null;
      wechatView.setOnClickListener(null);
      target.mWechatLl = null;
    }
  }
}
