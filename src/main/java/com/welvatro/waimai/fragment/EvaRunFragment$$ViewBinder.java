/*
 * Binds the fragment's order list and pull-to-refresh container from a view hierarchy, sends list
 * item clicks to the fragment, and returns an unbinder that undoes both. bind must run first, and
 * the unbinder keeps the list view it needs to detach the listener.
 */
package com.welvatro.waimai.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

// Generated code from Butter Knife. Do not modify!
public class EvaRunFragment$$ViewBinder<T extends EvaRunFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required view, so a layout without this id fails here; the text names the field and method
    // for that error.
    view = finder.findRequiredView(source, R.id.deal_lv, "field 'mDealLv' and method 'OnItemClick'");
    target.mDealLv = finder.castView(view, R.id.deal_lv, "field 'mDealLv'");
    // Kept so unbind can reach the list and drop its click listener.
    unbinder.dealLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the clicked view and row id are dropped.
        target.OnItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EvaRunFragment> implements Unbinder {
    private T target;

    View dealLvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first call, a second unbind throws.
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
