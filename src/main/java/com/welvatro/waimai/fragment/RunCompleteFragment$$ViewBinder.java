/*
 * Connects a RunCompleteFragment to its layout. bind finds the list and the SpringView by id,
 * stores them in the fragment, and sets an item click listener on the list that passes only the
 * clicked position to the fragment's OnItemClick. The InnerUnbinder keeps its own reference to the
 * list, so unbind can remove that listener before nulling both fields; unbinding twice throws.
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

public class RunCompleteFragment$$ViewBinder<T extends RunCompleteFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.complete_lv, "field 'mCompleteLv' and method 'OnItemClick'");
    target.mCompleteLv = finder.castView(view, R.id.complete_lv, "field 'mCompleteLv'");
    // Kept on the unbinder so the click listener can be detached through this reference rather
    // than through the fragment's field.
    unbinder.completeLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is passed on; the fragment looks the order up in its own items list
        // by that position.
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

  protected static class InnerUnbinder<T extends RunCompleteFragment> implements Unbinder {
    private T target;

    View completeLvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) completeLvView).setOnItemClickListener(null);
      target.mCompleteLv = null;
      target.springview = null;
    }
  }
}
