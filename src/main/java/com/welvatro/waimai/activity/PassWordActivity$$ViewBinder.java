/*
 * Looks up each view the password change screen uses by resource id, assigns it to the matching
 * activity field, and forwards clicks on the back icon, both clear icons and the confirm text to
 * the activity's onClick. The four views given a listener are recorded on the returned
 * InnerUnbinder, so that a single unbind call can detach those listeners and null every field bind
 * set.
 */
package com.welvatro.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

/**
 * The binder works for PassWordActivity or any subclass of it, since it uses only the fields and
 * the onClick declared there.
 */
public class PassWordActivity$$ViewBinder<T extends PassWordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method in the error that findRequiredView throws
    // when the id is missing from source.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    // mRightTv is only assigned and gets no listener, so the unbinder does not track it.
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.change_old_passwd_et, "field 'mOldPasswdEt'");
    target.mOldPasswdEt = finder.castView(view, R.id.change_old_passwd_et, "field 'mOldPasswdEt'");
    view = finder.findRequiredView(source, R.id.change_clear_old_iv, "field 'mClearOldIv' and method 'onClick'");
    target.mClearOldIv = finder.castView(view, R.id.change_clear_old_iv, "field 'mClearOldIv'");
    unbinder.clearOldView = view;
    // Clicks go through DebouncingOnClickListener, which drops a second click posted before the
    // first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_new_passwd_et, "field 'mNewPasswdEt'");
    target.mNewPasswdEt = finder.castView(view, R.id.change_new_passwd_et, "field 'mNewPasswdEt'");
    view = finder.findRequiredView(source, R.id.change_clear_new_iv, "field 'mClearNewIv' and method 'onClick'");
    target.mClearNewIv = finder.castView(view, R.id.change_clear_new_iv, "field 'mClearNewIv'");
    unbinder.clearNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.change_sure_tv, "field 'mSureTv'");
    unbinder.sureView = view;
    // Debouncing the confirm text keeps a double tap from sending two password change requests.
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

  /**
   * Holds the target and the four clickable views so their listeners can be removed without
   * looking them up again.
   */
  protected static class InnerUnbinder<T extends PassWordActivity> implements Unbinder {
    private T target;

    View backView;

    View clearOldView;

    View clearNewView;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each tracked view's listener is removed next to the field it backs, so no view keeps a
     * listener that points at the activity.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mOldPasswdEt = null;
      clearOldView.setOnClickListener(null);
      target.mClearOldIv = null;
      target.mNewPasswdEt = null;
      clearNewView.setOnClickListener(null);
      target.mClearNewIv = null;
      sureView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
