/*
 * Binds the views and click handling of a ForgetActivity layout onto its fields, and later removes
 * them. bind looks up each required view by id in the source through the Finder and casts it into
 * the matching target field. For the back, verify and apply views it also attaches a debounced
 * listener that forwards to target.onClick. Those three views are kept in the InnerUnbinder that
 * bind returns. Calling its unbind later detaches the listeners and nulls every bound field, and
 * it can do this only once.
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

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method that need this view, so the finder can
    // report which binding failed if the id is absent from the source.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The view is kept on the unbinder so unbind can still reach it to remove the listener,
    // independent of the target field it clears.
    unbinder.titleBackView = view;
    // All three clickable views forward to the same target.onClick, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.forget_mobile, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.forget_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.forget_verify, "field 'mVerifyCodeBtn' and method 'onClick'");
    target.mVerifyCodeBtn = finder.castView(view, R.id.forget_verify, "field 'mVerifyCodeBtn'");
    unbinder.forgetVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_verify_code, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.forget_verify_code, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.forget_new_passwd, "field 'mPasswdEt'");
    target.mPasswdEt = finder.castView(view, R.id.forget_new_passwd, "field 'mPasswdEt'");
    view = finder.findRequiredView(source, R.id.forget_next_passwd, "field 'mNextPasswdEt'");
    target.mNextPasswdEt = finder.castView(view, R.id.forget_next_passwd, "field 'mNextPasswdEt'");
    view = finder.findRequiredView(source, R.id.register_apply, "field 'mApplyTv' and method 'onClick'");
    target.mApplyTv = finder.castView(view, R.id.register_apply, "field 'mApplyTv'");
    unbinder.registerApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder is the only handle for undoing these bindings.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ForgetActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View forgetVerifyView;

    View registerApplyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is set to null after the first call, so a second call throws IllegalStateException
     * instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The anonymous listeners capture the activity, so removing them stops the three views from
     * holding it. Nulling the fields stops the activity from holding its views.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mMobileEt = null;
      forgetVerifyView.setOnClickListener(null);
      target.mVerifyCodeBtn = null;
      target.mVerifyCodeEt = null;
      target.mPasswdEt = null;
      target.mNextPasswdEt = null;
      registerApplyView.setOnClickListener(null);
      target.mApplyTv = null;
    }
  }
}
