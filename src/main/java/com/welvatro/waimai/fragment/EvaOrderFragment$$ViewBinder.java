/*
 * Assigns the evaluation-order fragment's SpringView and ListView from its inflated layout by id,
 * and fails if either one is missing. It returns an unbinder that nulls both fields once and
 * throws on a second call.
 */
package com.welvatro.waimai.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class EvaOrderFragment$$ViewBinder<T extends EvaOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // No click listeners are set here, so the unbinder keeps no views of its own.
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.deal_lv, "field 'mOrderLv'");
    target.mOrderLv = finder.castView(view, R.id.deal_lv, "field 'mOrderLv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EvaOrderFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.springview = null;
      target.mOrderLv = null;
    }
  }
}
