/*
 * Connects RegisterActivity's view fields and click handler to its layout, and later undoes that
 * connection. bind looks up each required view by id and casts it into the matching field of the
 * target. For the five clickable views it also installs a DebouncingOnClickListener that forwards
 * to target.onClick, and it records that view on an InnerUnbinder. The InnerUnbinder it returns
 * later removes those listeners and nulls every field. unbind succeeds once; a second call throws.
 */
package com.welvatro.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as its
    // listener is set, which is what lets unbind detach those same listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an error using the description string when the id is absent from
    // source, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // Every listener here calls the same target.onClick, which tells the views apart by id; the
    // debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click method, like this title, are only assigned to their field and are not
    // kept on the unbinder, because there is no listener to remove.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    unbinder.rightTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_mobile, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.register_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.login_verify, "field 'mVerifyCodeBtn' and method 'onClick'");
    target.mVerifyCodeBtn = finder.castView(view, R.id.login_verify, "field 'mVerifyCodeBtn'");
    unbinder.verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_verify_code, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.register_verify_code, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.register_passwd, "field 'mPasswdEt'");
    target.mPasswdEt = finder.castView(view, R.id.register_passwd, "field 'mPasswdEt'");
    view = finder.findRequiredView(source, R.id.register_next_passwd, "field 'mNextPasswdEt'");
    target.mNextPasswdEt = finder.castView(view, R.id.register_next_passwd, "field 'mNextPasswdEt'");
    view = finder.findRequiredView(source, R.id.register_invitation_code, "field 'mInvitationCodeEt'");
    target.mInvitationCodeEt = finder.castView(view, R.id.register_invitation_code, "field 'mInvitationCodeEt'");
    view = finder.findRequiredView(source, R.id.register_hongbao, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.register_hongbao, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.register_apply, "field 'mApplyTv' and method 'onClick'");
    target.mApplyTv = finder.castView(view, R.id.register_apply, "field 'mApplyTv'");
    unbinder.applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.register_checkbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.register_xieyi, "field 'mXieyiTv' and method 'onClick'");
    target.mXieyiTv = finder.castView(view, R.id.register_xieyi, "field 'mXieyiTv'");
    unbinder.xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the five views that received listeners; unbind clears listeners through
   * these stored views rather than through the target's fields.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View backView;

    View rightTipView;

    View verifyView;

    View applyView;

    View xieyiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener removal is paired with nulling the same view's field, and the listener is
     * cleared through the stored view.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      rightTipView.setOnClickListener(null);
      target.mRightTv = null;
      target.mMobileEt = null;
      verifyView.setOnClickListener(null);
      target.mVerifyCodeBtn = null;
      target.mVerifyCodeEt = null;
      target.mPasswdEt = null;
      target.mNextPasswdEt = null;
      target.mInvitationCodeEt = null;
      target.mHongbaoTv = null;
      applyView.setOnClickListener(null);
      target.mApplyTv = null;
      target.mCheckbox = null;
      xieyiView.setOnClickListener(null);
      target.mXieyiTv = null;
    }
  }
}
