/*
 * Binds the views of a HomeFragment layout to the fragment's fields and connects three click
 * listeners, then returns an unbinder that undoes both. bind looks up each id in the source
 * through the Finder, casts the view to the field's type and stores it on the target. For address,
 * search and more_shop it also records the view on the InnerUnbinder, so that unbind can later
 * remove their listeners. unbind works once; a second call throws.
 */
package com.welvatro.waimai.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class HomeFragment$$ViewBinder<T extends com.welvatro.waimai.fragment.HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be recorded on it while the binding
    // proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.title_gv, "field 'titleGv'");
    target.titleGv = finder.castView(view, R.id.title_gv, "field 'titleGv'");
    // findRequiredView fails on an id that is absent from the layout, so no field is left silently
    // null.
    view = finder.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    unbinder.addressView = view;
    // All three listeners forward to the fragment's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.shop_list, "field 'shopList'");
    target.shopList = finder.castView(view, R.id.shop_list, "field 'shopList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.more_shop, "field 'moreShop' and method 'onClick'");
    target.moreShop = finder.castView(view, R.id.more_shop, "field 'moreShop'");
    unbinder.moreShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_empty_view, "field 'homeEmptyView'");
    target.homeEmptyView = finder.castView(view, R.id.home_empty_view, "field 'homeEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimai.fragment.HomeFragment> implements Unbinder {
    /**
     * Nulled after unbinding; unbind() uses the null as its record that bindings are already
     * cleared.
     */
    private T target;

    /**
     * Kept only so unbind can detach the click listener from this view.
     */
    View addressView;

    View searchView;

    View moreShopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the three click listeners and nulls every bound field, so the fragment keeps no
     * reference into the released view tree.
     */
    protected void unbind(T target) {
      target.banner = null;
      target.scrollView = null;
      target.titleLayout = null;
      target.titleGv = null;
      addressView.setOnClickListener(null);
      target.address = null;
      searchView.setOnClickListener(null);
      target.search = null;
      target.view = null;
      target.shopList = null;
      target.refreshLayout = null;
      moreShopView.setOnClickListener(null);
      target.moreShop = null;
      target.homeEmptyView = null;
    }
  }
}
