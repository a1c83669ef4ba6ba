/*
 * Connects the nickname screen's views to the fields of a NickNameActivity and disconnects them
 * later. bind looks up each required view by id in the source, casts it into the matching field of
 * the target, and gives the back and confirm views a debouncing listener that forwards clicks to
 * target.onClick. Those two views are kept in the returned unbinder, whose unbind removes both
 * listeners and nulls every bound field. Unbinding a second time throws.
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

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The unbinder keeps the view itself rather than reading the field back, so it can still
    // remove the listener after target.mBackIv has been nulled.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.nickname_name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.nickname_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.nickname_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.nickname_sure_tv, "field 'mSureTv'");
    unbinder.nicknameSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NickNameActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View nicknameSureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target makes the guard above throw on any later call.
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      target.mRightTv = null;
      target.mNameEt = null;
      nicknameSureView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
