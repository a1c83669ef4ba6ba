/*
 * Fills seven view fields of a ChooseAddrActivity by resource id and sends clicks on the back icon
 * and the add-address row to the target's onClick. The returned InnerUnbinder keeps only those two
 * clickable views, so unbind can strip their listeners before nulling every bound field. The two
 * lists and the SpringView are bound without listeners. The unbinder works once and throws if
 * called again.
 */
package com.welvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.welvatro.waimai.widget.ListViewForScrollView;
import com.liaoinstan.springview.widget.SpringView;

public class ChooseAddrActivity$$ViewBinder<T extends ChooseAddrActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with the quoted description when the id is missing, so bind fails at
    // once on a layout that lacks any of these views.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    // Same click wiring as the back icon: the debouncing listener forwards this row to
    // target.onClick, which tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.address_add_ll, "field 'mAddLl' and method 'onClick'");
    target.mAddLl = finder.castView(view, R.id.address_add_ll, "field 'mAddLl'");
    unbinder.addLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_lv, "field 'mAddressLv'");
    target.mAddressLv = finder.castView(view, R.id.address_lv, "field 'mAddressLv'");
    view = finder.findRequiredView(source, R.id.stage_lv, "field 'mStageLv'");
    target.mStageLv = finder.castView(view, R.id.stage_lv, "field 'mStageLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can supply an unbinder with extra cleanup in unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseAddrActivity> implements Unbinder {
    private T target;

    View backView;

    View addLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings already cleared; it is set to null only after unbind(target)
      // finishes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed first because each one captures the target and would otherwise keep
      // the activity reachable from its views.
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      addLlView.setOnClickListener(null);
      target.mAddLl = null;
      target.mAddressLv = null;
      target.mStageLv = null;
      target.springview = null;
    }
  }
}
