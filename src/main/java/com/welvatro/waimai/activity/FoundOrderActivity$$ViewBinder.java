/*
 * Binds the found-order screen's views into the activity's fields and wires two handlers: a click
 * on the back image calls onClick, and a tap on a list row passes the row position to
 * onFoundItemClik. bind looks up each view by id, casts it into the matching field, and saves the
 * two views that carry listeners in the unbinder it returns. That unbinder later removes those
 * listeners and nulls each bound field.
 */
package com.welvatro.waimai.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class FoundOrderActivity$$ViewBinder<T extends com.welvatro.waimai.activity.FoundOrderActivity>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error naming the quoted field when the layout lacks the id, so
    // every field set by bind refers to a real view.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still pending, so
    // rapid taps on back call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.found_lv, "field 'mFoundLv' and method 'onFoundItemClik'");
    target.mFoundLv = finder.castView(view, R.id.found_lv, "field 'mFoundLv'");
    unbinder.foundLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onFoundItemClik(position);
      }
    });
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimai.activity.FoundOrderActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View foundLvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // bindings twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views rather than the target's fields, which are
     * nulled in the same pass.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      ((AdapterView<?>) foundLvView).setOnItemClickListener(null);
      target.mFoundLv = null;
      target.springview = null;
    }
  }
}
