/*
 * Binds the views of MobileFragment's layout to its fields and sends clicks on three of them to
 * the fragment's onClick. bind looks up each view by id and casts it into the matching field. For
 * the verify button, the sign-in text and the WeChat row, it also attaches a debouncing listener
 * and keeps the view in the returned unbinder. That unbinder later removes those listeners and
 * nulls the fields, and it can be used only once.
 */
package com.welvatro.waimai.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class MobileFragment$$ViewBinder<T extends MobileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that names the given description when the id is absent
    // from source, so every field bound here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.login_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.login_verify, "field 'mVerifyCodeBtn' and method 'onClick'");
    target.mVerifyCodeBtn = finder.castView(view, R.id.login_verify, "field 'mVerifyCodeBtn'");
    // The view is kept in the unbinder so unbind can clear its listener without going back through
    // the fragment.
    unbinder.verifyView = view;
    // Debouncing drops rapid repeat clicks. All three listeners forward to the same onClick, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.login_sign_in, "field 'mSignInTv' and method 'onClick'");
    target.mSignInTv = finder.castView(view, R.id.login_sign_in, "field 'mSignInTv'");
    unbinder.signInView = view;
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MobileFragment> implements Unbinder {
    private T target;

    View verifyView;

    View signInView;

    View wechatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMobileEt = null;
      verifyView.setOnClickListener(null);
      target.mVerifyCodeBtn = null;
      target.mVerifyCodeEt = null;
      signInView.setOnClickListener(null);
      target.mSignInTv = null;
      wechatView.setOnClickListener(null);
      target.mWechatLl = null;
    }
  }
}
