/*
 * Connects the order detail screen's views to the fields of an OrderDetailActivity and disconnects
 * them later. bind fills six fields from required views found by id: the shop name label, the
 * back, report and call buttons, the tab layout and the view pager. The three buttons get
 * debouncing listeners that forward clicks to target.onClick. Those buttons' views are kept in the
 * unbinder so unbind can remove the listeners before nulling all six fields. Unbinding a second
 * time throws.
 */
package com.welvatro.waimai.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws, naming the quoted field, if the id is not in the layout inflated by the
    // activity.
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The view is stored separately from target.titleBack so its listener can still be removed
    // after that field is cleared.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_report, "field 'shopReport' and method 'onClick'");
    target.shopReport = finder.castView(view, R.id.shop_report, "field 'shopReport'");
    unbinder.shopReportView = view;
    // Same forwarding as the back button; the activity's onClick tells the buttons apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.call_phone, "field 'callPhone' and method 'onClick'");
    target.callPhone = finder.castView(view, R.id.call_phone, "field 'callPhone'");
    unbinder.callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab layout and the view pager take no clicks, so the unbinder does not keep them and
    // only nulls their fields.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View shopReportView;

    View callPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target makes the guard above throw on any later unbind.
      target = null;
    }

    protected void unbind(T target) {
      // Detaches listeners from the stored views and nulls fields in the same order as bind.
      target.shopName = null;
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      shopReportView.setOnClickListener(null);
      target.shopReport = null;
      callPhoneView.setOnClickListener(null);
      target.callPhone = null;
      target.tabLayout = null;
      target.viewPager = null;
    }
  }
}
