/*
 * Binds the four views of WaitEvaActivity's layout onto its fields and sends title_back clicks to
 * target.onClick() through a debouncing listener. bind finds each view by resource ID, casts it
 * into its field and returns an InnerUnbinder. The unbinder keeps the one clickable view, so
 * unbind can detach that listener before it nulls the fields.
 */
package com.welvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class WaitEvaActivity$$ViewBinder<T extends com.welvatro.waimai.activity.WaitEvaActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the ID is absent from source, findRequiredView reports this description, which names both
    // the field and the click method bound to it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Only this view gets a listener, so it is the only view the unbinder stores; unbind needs it
    // to remove the listener.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.wait_eva_lv, "field 'mWaitEvaLv'");
    target.mWaitEvaLv = finder.castView(view, R.id.wait_eva_lv, "field 'mWaitEvaLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimai.activity.WaitEvaActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first call target is set to null, so a second unbind throws instead of running
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.mWaitEvaLv = null;
      target.springview = null;
    }
  }
}
