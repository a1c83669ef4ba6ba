/*
 * Binds SearchAddressActivity's views by id onto its fields and sends clicks on four of them
 * (back, search, current address, reposition) to the activity's onClick. bind looks up each view
 * as required, casts it to the field's type, and keeps each clickable view in the returned
 * unbinder. unbind later clears those listeners and nulls every bound field. The unbinder can be
 * released only once; a second call throws.
 */
package com.welvatro.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class SearchAddressActivity$$ViewBinder<T extends SearchAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The view is kept so that unbind can remove its listener through the unbinder rather than
    // through the target's field.
    unbinder.backView = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // inputAddress, addressList and noSearchLayout get no listener, so the unbinder keeps no view
    // for them.
    view = finder.findRequiredView(source, R.id.input_address, "field 'inputAddress'");
    target.inputAddress = finder.castView(view, R.id.input_address, "field 'inputAddress'");
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.neighboring_address, "field 'addressList'");
    target.addressList = finder.castView(view, R.id.neighboring_address, "field 'addressList'");
    view = finder.findRequiredView(source, R.id.current_address, "field 'currentAddress' and method 'onClick'");
    target.currentAddress = finder.castView(view, R.id.current_address, "field 'currentAddress'");
    unbinder.currentAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_search_layout, "field 'noSearchLayout'");
    target.noSearchLayout = finder.castView(view, R.id.no_search_layout, "field 'noSearchLayout'");
    view = finder.findRequiredView(source, R.id.reposition, "field 'reposition' and method 'onClick'");
    target.reposition = finder.castView(view, R.id.reposition, "field 'reposition'");
    unbinder.repositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this hook to return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchAddressActivity> implements Unbinder {
    private T target;

    View backView;

    View searchView;

    View currentAddressView;

    View repositionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also marks whether the bindings are still live: nulling it after the first unbind
      // makes any second call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views, and each bound field of the target is then
     * set to null.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.inputAddress = null;
      searchView.setOnClickListener(null);
      target.search = null;
      target.addressList = null;
      currentAddressView.setOnClickListener(null);
      target.currentAddress = null;
      target.noSearchLayout = null;
      repositionView.setOnClickListener(null);
      target.reposition = null;
    }
  }
}
