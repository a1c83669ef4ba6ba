/*
 * Connects RunDealFragment's list view and refresh container to views found in the given source,
 * and sends each click on a list row to the fragment's OnItemClick with the row position. The
 * returned unbinder removes that click listener and clears both fields.
 */
package com.welvatro.waimai.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class RunDealFragment$$ViewBinder<T extends com.welvatro.waimai.fragment.RunDealFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so that the list view can be stored on it while binding goes on.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.deal_lv, "field 'mDealLv' and method 'OnItemClick'");
    target.mDealLv = finder.castView(view, R.id.deal_lv, "field 'mDealLv'");
    // Kept so that unbind can detach the item click listener from this same view.
    unbinder.dealLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position reaches the fragment. The parent, row view and row id are
          // dropped.
          target.OnItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimai.fragment.RunDealFragment> implements Unbinder {
    private T target;

    View dealLvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target was set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) dealLvView).setOnItemClickListener(null);
      target.mDealLv = null;
      target.springview = null;
    }
  }
}
