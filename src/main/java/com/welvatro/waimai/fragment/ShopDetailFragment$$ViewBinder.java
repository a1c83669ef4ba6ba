/*
 * Connects the views of a ShopDetailFragment layout to the fragment's fields and later clears
 * them. bind looks up each required view by id in the given source, casts it to the field's
 * declared type and stores it on the target. Six of them also get a debouncing click listener that
 * forwards to the fragment's single onClick. Those six views are also recorded on an
 * InnerUnbinder, which bind returns. Calling its unbind once removes those listeners and nulls
 * every field bind set.
 */
package com.welvatro.waimai.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.welvatro.waimai.widget.GridViewForScrollView;

/**
 * T is bounded by ShopDetailFragment so the field assignments and onClick calls compile against
 * that class's package-private members, which is why this binder sits in the same package.
 */
public class ShopDetailFragment$$ViewBinder<T extends com.welvatro.waimai.fragment.ShopDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each view that gets a listener can be recorded
    // on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, with the quoted description in
    // its message, so a layout missing any of these ids stops binding at that point. castView then
    // casts to the field's declared type, for example TextView for quan_count.
    view = finder.findRequiredView(source, R.id.quan_count, "field 'quanCount'");
    target.quanCount = finder.castView(view, R.id.quan_count, "field 'quanCount'");
    view = finder.findRequiredView(source, R.id.quan_layout, "field 'quanLayout' and method 'onClick'");
    target.quanLayout = finder.castView(view, R.id.quan_layout, "field 'quanLayout'");
    // Kept on the unbinder so unbind can detach the listener through this reference instead of
    // through the target field.
    unbinder.quanLayoutView = view;
    // The debouncing listener filters rapid repeat taps before doClick runs. All six listeners
    // call the same target.onClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quan_line, "field 'quanLine'");
    // Divider fields declared as plain View are assigned without a cast.
    target.quanLine = view;
    view = finder.findRequiredView(source, R.id.tuan_count, "field 'tuanCount'");
    target.tuanCount = finder.castView(view, R.id.tuan_count, "field 'tuanCount'");
    view = finder.findRequiredView(source, R.id.tuan_layout, "field 'tuanLayout' and method 'onClick'");
    target.tuanLayout = finder.castView(view, R.id.tuan_layout, "field 'tuanLayout'");
    unbinder.tuanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tuan_line, "field 'tuanLine'");
    target.tuanLine = view;
    view = finder.findRequiredView(source, R.id.dian_layout, "field 'dianLayout' and method 'onClick'");
    target.dianLayout = finder.castView(view, R.id.dian_layout, "field 'dianLayout'");
    unbinder.dianLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_phone, "field 'shopPhone' and method 'onClick'");
    target.shopPhone = finder.castView(view, R.id.shop_phone, "field 'shopPhone'");
    unbinder.shopPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress' and method 'onClick'");
    target.shopAddress = finder.castView(view, R.id.shop_address, "field 'shopAddress'");
    unbinder.shopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_time, "field 'shopTime'");
    target.shopTime = finder.castView(view, R.id.shop_time, "field 'shopTime'");
    view = finder.findRequiredView(source, R.id.first_discount, "field 'firstDiscount'");
    target.firstDiscount = finder.castView(view, R.id.first_discount, "field 'firstDiscount'");
    view = finder.findRequiredView(source, R.id.first_discount_layout, "field 'firstDiscountLayout'");
    target.firstDiscountLayout = finder.castView(view, R.id.first_discount_layout, "field 'firstDiscountLayout'");
    view = finder.findRequiredView(source, R.id.first_line, "field 'firstLine'");
    target.firstLine = view;
    view = finder.findRequiredView(source, R.id.man_Jian, "field 'manJian'");
    target.manJian = finder.castView(view, R.id.man_Jian, "field 'manJian'");
    view = finder.findRequiredView(source, R.id.man_jian_layout, "field 'manJianLayout'");
    target.manJianLayout = finder.castView(view, R.id.man_jian_layout, "field 'manJianLayout'");
    view = finder.findRequiredView(source, R.id.jian_line, "field 'jianLine'");
    target.jianLine = view;
    view = finder.findRequiredView(source, R.id.online_pay, "field 'onlinePay'");
    target.onlinePay = finder.castView(view, R.id.online_pay, "field 'onlinePay'");
    view = finder.findRequiredView(source, R.id.online_pay_layout, "field 'onlinePayLayout'");
    target.onlinePayLayout = finder.castView(view, R.id.online_pay_layout, "field 'onlinePayLayout'");
    view = finder.findRequiredView(source, R.id.youhui_line, "field 'youhuiLine'");
    target.youhuiLine = view;
    // The id quan_info_tv fills the field youhuiInfos; the pairing comes from the annotation on
    // that field, not from matching names.
    view = finder.findRequiredView(source, R.id.quan_info_tv, "field 'youhuiInfos'");
    target.youhuiInfos = finder.castView(view, R.id.quan_info_tv, "field 'youhuiInfos'");
    view = finder.findRequiredView(source, R.id.youhui_layout, "field 'youhuiLl'");
    target.youhuiLl = finder.castView(view, R.id.youhui_layout, "field 'youhuiLl'");
    view = finder.findRequiredView(source, R.id.img_count, "field 'imgCount'");
    target.imgCount = finder.castView(view, R.id.img_count, "field 'imgCount'");
    view = finder.findRequiredView(source, R.id.shop_img, "field 'shopImg'");
    target.shopImg = finder.castView(view, R.id.shop_img, "field 'shopImg'");
    view = finder.findRequiredView(source, R.id.report_shop, "field 'reportShop' and method 'onClick'");
    target.reportShop = finder.castView(view, R.id.report_shop, "field 'reportShop'");
    unbinder.reportShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Returned so the caller can later release these bindings by calling unbind.
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can supply its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimai.fragment.ShopDetailFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null then marks the bindings as already
     * cleared.
     */
    private T target;

    View quanLayoutView;

    View tuanLayoutView;

    View dianLayoutView;

    View shopPhoneView;

    View shopAddressView;

    View reportShopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call lands here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are reset, so the guard above rejects any later call.
      target = null;
    }

    /**
     * Relies on every stored view having been set by a completed bind, since they are dereferenced
     * without null checks. Each listener is removed before the matching field is nulled.
     */
    protected void unbind(T target) {
      target.quanCount = null;
      // Removing the listener drops the anonymous listener, and with it its captured reference to
      // target, so the view no longer keeps the fragment reachable.
      quanLayoutView.setOnClickListener(null);
      target.quanLayout = null;
      target.quanLine = null;
      target.tuanCount = null;
      tuanLayoutView.setOnClickListener(null);
      target.tuanLayout = null;
      target.tuanLine = null;
      dianLayoutView.setOnClickListener(null);
      target.dianLayout = null;
      shopPhoneView.setOnClickListener(null);
      target.shopPhone = null;
      shopAddressView.setOnClickListener(null);
      target.shopAddress = null;
      target.shopTime = null;
      target.firstDiscount = null;
      target.firstDiscountLayout = null;
      target.firstLine = null;
      target.manJian = null;
      target.manJianLayout = null;
      target.jianLine = null;
      target.onlinePay = null;
      target.onlinePayLayout = null;
      target.youhuiLine = null;
      target.youhuiInfos = null;
      target.youhuiLl = null;
      target.imgCount = null;
      target.shopImg = null;
      reportShopView.setOnClickListener(null);
      target.reportShop = null;
    }
  }
}
