/*
 * Connects the tip dialog's layout views to its fields and routes the cancel and confirm clicks to
 * the dialog's onClick. bind looks up each view, casts it into place and returns an unbinder that
 * later detaches the listeners and clears the fields.
 */
package com.welvatro.waimai.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.welvatro.waimai.widget.DiscreteSeekBar;

public class TipDialog$$ViewBinder<T extends TipDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the layout, and the string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.tip_cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = finder.castView(view, R.id.tip_cancle_tv, "field 'mCancleTv'");
    unbinder.tipCancleView = view;
    // The debouncing listener keeps a rapid double tap from being delivered as two clicks, so
    // confirm cannot report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.tip_sure_tv, "field 'mSureTv'");
    unbinder.tipSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_seekbar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.tip_seekbar, "field 'seekbar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the two clickable views so unbind can remove their listeners; the seekbar has no
   * listener and is only nulled.
   */
  protected static class InnerUnbinder<T extends TipDialog> implements Unbinder {
    private T target;

    View tipCancleView;
    View tipSureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      tipCancleView.setOnClickListener(null);
      target.mCancleTv = null;

      tipSureView.setOnClickListener(null);
      target.mSureTv = null;

      target.seekbar = null;
    }
  }
}
