/*
 * Looks up the SpringView and the order ListView of an OrderDealFragment by id, casts them into
 * its springview and mOrderLv fields, and returns an unbinder that sets both fields back to null.
 * The unbinder works once, because it drops its target after the first unbind.
 */
package com.welvatro.waimai.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class OrderDealFragment$$ViewBinder<T extends OrderDealFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.deal_lv, "field 'mOrderLv'");
    target.mOrderLv = finder.castView(view, R.id.deal_lv, "field 'mOrderLv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return an InnerUnbinder subclass that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderDealFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is null only after an earlier unbind, so a second call throws here instead of
      // touching the fragment again.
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
