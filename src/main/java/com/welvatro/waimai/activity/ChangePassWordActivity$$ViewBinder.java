/*
 * Looks up five views of a ChangePassWordActivity by id, stores each in the matching target field,
 * and sends clicks on the back icon, password row and SMS row to the target's onClick. bind
 * returns an InnerUnbinder that holds those three clickable views, so a later unbind can detach
 * their listeners and null all five fields. A second unbind throws.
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

public class ChangePassWordActivity$$ViewBinder<T extends ChangePassWordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, quoting the given description, when the id is missing from source,
    // so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // The debouncing listener drops rapid repeat taps, then passes the view to target.onClick,
    // which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets no listener, so only its field needs clearing on unbind.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.change_password_ll, "field 'mPasswordLl' and method 'onClick'");
    target.mPasswordLl = finder.castView(view, R.id.change_password_ll, "field 'mPasswordLl'");
    unbinder.passwordLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_sms_ll, "field 'mSmsLl' and method 'onClick'");
    target.mSmsLl = finder.castView(view, R.id.change_sms_ll, "field 'mSmsLl'");
    unbinder.smsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChangePassWordActivity> implements Unbinder {
    private T target;

    View backView;

    View passwordLlView;

    View smsLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag; it is nulled only after unbind(target) has cleared
      // everything.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener captures target, so detaching it stops the views from keeping the activity
      // reachable.
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      passwordLlView.setOnClickListener(null);
      target.mPasswordLl = null;
      smsLlView.setOnClickListener(null);
      target.mSmsLl = null;
    }
  }
}
