/*
 * Connects a SubmitOrderActivity to the views of its inflated layout. bind looks up each id
 * through the Finder, casts the view to the declared field type and stores it on the target. For
 * the twelve clickable ids it also installs a debouncing listener that forwards to the activity's
 * single onClick. The views that carry listeners are kept in the InnerUnbinder that bind returns,
 * so that one call to its unbind can detach those listeners and null every bound field; a second
 * call throws. Binding has to finish before the activity reads any of these fields.
 */
package com.welvatro.waimai.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.welvatro.waimai.widget.ListViewForListView;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound. createUnbinder is the hook through which a subclass binder supplies its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One reusable local holds the result of the latest lookup, and each lookup overwrites it.
    // Every listener registration therefore has to come directly after its own lookup.
    View view;
    // findRequiredView fails, naming this description string, if the layout has no view with this
    // id, so a layout without any one of these ids cannot be bound at all. The description only
    // feeds that error message.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    // castView checks the found view against the field's type (ImageView here) and fails with a
    // similar message on a mismatch, for example if title_back were a TextView in the layout.
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Saved on the unbinder because unbind nulls target.titleBack but still needs this view
    // afterwards to remove its listener.
    unbinder.titleBackView = view;
    // Every listener forwards to the one onClick, which switches on view.getId(). The debouncing
    // base class drops a further click that arrives before the main thread has finished with the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured by the anonymous class, so the view keeps the activity reachable
        // until unbind clears the listener.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.is_self_extract, "field 'isSelfExtract'");
    target.isSelfExtract = finder.castView(view, R.id.is_self_extract, "field 'isSelfExtract'");
    view = finder.findRequiredView(source, R.id.extract_time, "field 'extractTime'");
    target.extractTime = finder.castView(view, R.id.extract_time, "field 'extractTime'");
    // extract_time_layout is both a field and a click source; onClick opens the "ziti" time dialog
    // for it.
    view = finder.findRequiredView(source, R.id.extract_time_layout, "field 'extractTimeLayout' and method 'onClick'");
    target.extractTimeLayout = finder.castView(view, R.id.extract_time_layout, "field 'extractTimeLayout'");
    unbinder.extractTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.extract_address, "field 'extractAddress'");
    target.extractAddress = finder.castView(view, R.id.extract_address, "field 'extractAddress'");
    view = finder.findRequiredView(source, R.id.extract_address_layout, "field 'extractAddressLayout' and method 'onClick'");
    target.extractAddressLayout = finder.castView(view, R.id.extract_address_layout, "field 'extractAddressLayout'");
    unbinder.extractAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks on this container reach onClick, which has no case for self_extract_layout, so they
    // change nothing there.
    view = finder.findRequiredView(source, R.id.self_extract_layout, "field 'selfExtractLayout' and method 'onClick'");
    target.selfExtractLayout = finder.castView(view, R.id.self_extract_layout, "field 'selfExtractLayout'");
    unbinder.selfExtractLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addr_img, "field 'addrImg'");
    target.addrImg = finder.castView(view, R.id.addr_img, "field 'addrImg'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.user_address, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onClick'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    unbinder.addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.online_pay, "field 'onlinePay'");
    target.onlinePay = finder.castView(view, R.id.online_pay, "field 'onlinePay'");
    view = finder.findRequiredView(source, R.id.first_order, "field 'firstOrder'");
    target.firstOrder = finder.castView(view, R.id.first_order, "field 'firstOrder'");
    view = finder.findRequiredView(source, R.id.online_pay_img, "field 'onlinePayImg'");
    target.onlinePayImg = finder.castView(view, R.id.online_pay_img, "field 'onlinePayImg'");
    view = finder.findRequiredView(source, R.id.dao_pay_img, "field 'daoPayImg'");
    target.daoPayImg = finder.castView(view, R.id.dao_pay_img, "field 'daoPayImg'");
    view = finder.findRequiredView(source, R.id.deliver_time, "field 'deliverTime'");
    target.deliverTime = finder.castView(view, R.id.deliver_time, "field 'deliverTime'");
    view = finder.findRequiredView(source, R.id.deliver_time_layout, "field 'deliverTimeLayout' and method 'onClick'");
    target.deliverTimeLayout = finder.castView(view, R.id.deliver_time_layout, "field 'deliverTimeLayout'");
    unbinder.deliverTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_intro, "field 'orderIntro'");
    target.orderIntro = finder.castView(view, R.id.order_intro, "field 'orderIntro'");
    view = finder.findRequiredView(source, R.id.order_intro_layout, "field 'orderIntroLayout' and method 'onClick'");
    target.orderIntroLayout = finder.castView(view, R.id.order_intro_layout, "field 'orderIntroLayout'");
    unbinder.orderIntroLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hongbao_count, "field 'hongbaoCount'");
    target.hongbaoCount = finder.castView(view, R.id.hongbao_count, "field 'hongbaoCount'");
    view = finder.findRequiredView(source, R.id.hongbao_layout, "field 'hongbaoLayout' and method 'onClick'");
    target.hongbaoLayout = finder.castView(view, R.id.hongbao_layout, "field 'hongbaoLayout'");
    unbinder.hongbaoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quan_count, "field 'quanCount'");
    target.quanCount = finder.castView(view, R.id.quan_count, "field 'quanCount'");
    view = finder.findRequiredView(source, R.id.shop_quan_layout, "field 'shopQuanLayout' and method 'onClick'");
    target.shopQuanLayout = finder.castView(view, R.id.shop_quan_layout, "field 'shopQuanLayout'");
    unbinder.shopQuanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    // goods_list is the list that getShopOrder fills with a fresh ProductAdapter.
    view = finder.findRequiredView(source, R.id.goods_list, "field 'mGoodsLv'");
    target.mGoodsLv = finder.castView(view, R.id.goods_list, "field 'mGoodsLv'");
    view = finder.findRequiredView(source, R.id.pei_money, "field 'peiMoney'");
    target.peiMoney = finder.castView(view, R.id.pei_money, "field 'peiMoney'");
    view = finder.findRequiredView(source, R.id.canhe_money, "field 'canheMoney'");
    target.canheMoney = finder.castView(view, R.id.canhe_money, "field 'canheMoney'");
    view = finder.findRequiredView(source, R.id.first_discount_money, "field 'firstDiscountMoney'");
    target.firstDiscountMoney = finder.castView(view, R.id.first_discount_money, "field 'firstDiscountMoney'");
    view = finder.findRequiredView(source, R.id.first_discount_layout, "field 'firstDiscountLayout'");
    target.firstDiscountLayout = finder.castView(view, R.id.first_discount_layout, "field 'firstDiscountLayout'");
    view = finder.findRequiredView(source, R.id.quan_discount_money, "field 'quanDiscountMoney'");
    target.quanDiscountMoney = finder.castView(view, R.id.quan_discount_money, "field 'quanDiscountMoney'");
    view = finder.findRequiredView(source, R.id.quan_discount_layout, "field 'quanDiscountLayout'");
    target.quanDiscountLayout = finder.castView(view, R.id.quan_discount_layout, "field 'quanDiscountLayout'");
    // A click here reaches the branch of onClick that posts order/create, so the debounce helps
    // stop a quick double tap from sending that request twice in one pass.
    view = finder.findRequiredView(source, R.id.submit_order, "field 'submitOrder' and method 'onClick'");
    target.submitOrder = finder.castView(view, R.id.submit_order, "field 'submitOrder'");
    unbinder.submitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is a plain View, so the lookup result is stored without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.order_ziti_rl, "field 'mZiTiRl'");
    target.mZiTiRl = finder.castView(view, R.id.order_ziti_rl, "field 'mZiTiRl'");
    view = finder.findRequiredView(source, R.id.order_pei_rl, "field 'mPeiRl'");
    target.mPeiRl = finder.castView(view, R.id.order_pei_rl, "field 'mPeiRl'");
    view = finder.findRequiredView(source, R.id.order_canhe_rl, "field 'mCanheRl'");
    target.mCanheRl = finder.castView(view, R.id.order_canhe_rl, "field 'mCanheRl'");
    // From here the field names differ from the ids (mOnlineRl for online_pay_layout), while the
    // unbinder fields follow the ids.
    view = finder.findRequiredView(source, R.id.online_pay_layout, "field 'mOnlineRl' and method 'onClick'");
    target.mOnlineRl = finder.castView(view, R.id.online_pay_layout, "field 'mOnlineRl'");
    unbinder.onlinePayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dao_pay_layout, "field 'mPayMoneyRl' and method 'onClick'");
    target.mPayMoneyRl = finder.castView(view, R.id.dao_pay_layout, "field 'mPayMoneyRl'");
    unbinder.daoPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.youhui_tv, "field 'mYouhuiTv'");
    target.mYouhuiTv = finder.castView(view, R.id.youhui_tv, "field 'mYouhuiTv'");
    view = finder.findRequiredView(source, R.id.youhui_ll, "field 'mYouhuiLl'");
    target.mYouhuiLl = finder.castView(view, R.id.youhui_ll, "field 'mYouhuiLl'");
    view = finder.findRequiredView(source, R.id.hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.hongbao_ll, "field 'mHongbaoLl'");
    target.mHongbaoLl = finder.castView(view, R.id.hongbao_ll, "field 'mHongbaoLl'");
    view = finder.findRequiredView(source, R.id.order_discount_tv, "field 'mDiscountTv'");
    target.mDiscountTv = finder.castView(view, R.id.order_discount_tv, "field 'mDiscountTv'");
    view = finder.findRequiredView(source, R.id.order_totalprice_tv, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = finder.castView(view, R.id.order_totalprice_tv, "field 'mTotalPriceTv'");
    // These last bindings are plain fields with no click listener, so the unbinder records nothing
    // for them.
    view = finder.findRequiredView(source, R.id.quan_info, "field 'quanInfos'");
    target.quanInfos = finder.castView(view, R.id.quan_info, "field 'quanInfos'");
    view = finder.findRequiredView(source, R.id.hongbao_infos, "field 'hongbaoInfo'");
    target.hongbaoInfo = finder.castView(view, R.id.hongbao_infos, "field 'hongbaoInfo'");
    // Returned so the caller can release the bindings later; bind itself never calls unbind.
    return unbinder;
  }

  /**
   * Kept separate from bind and protected so a binder for a subclass can return a subclass of
   * InnerUnbinder that also releases its own extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the twelve clickable views. After the activity's fields are cleared, it
   * is the only holder of references to those views.
   */
  protected static class InnerUnbinder<T extends SubmitOrderActivity> implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, which is what makes a second unbind fail.
     */
    private T target;

    /**
     * Each of these twelve fields is written once by bind and read once by unbind(T).
     */
    View titleBackView;

    View extractTimeLayoutView;

    View extractAddressLayoutView;

    View selfExtractLayoutView;

    View addressLayoutView;

    View deliverTimeLayoutView;

    View orderIntroLayoutView;

    View hongbaoLayoutView;

    View shopQuanLayoutView;

    View submitOrderView;

    View onlinePayLayoutView;

    View daoPayLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws IllegalStateException instead of touching views that were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The overridable step runs while target is still set. The reference is dropped only
      // afterwards, so the unbinder no longer keeps the activity reachable.
      unbind(target);
      target = null;
    }

    /**
     * Walks the bindings in the same order as bind. For each clickable view the listener is
     * removed and then the field is nulled; every other field is simply set to null. After this
     * call, any access in the activity to a bound field yields null.
     */
    protected void unbind(T target) {
      // Removing the listener drops the anonymous class that captured the activity. The saved view
      // is used because the matching activity field is nulled on the next line.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.isSelfExtract = null;
      target.extractTime = null;
      extractTimeLayoutView.setOnClickListener(null);
      target.extractTimeLayout = null;
      target.extractAddress = null;
      extractAddressLayoutView.setOnClickListener(null);
      target.extractAddressLayout = null;
      selfExtractLayoutView.setOnClickListener(null);
      target.selfExtractLayout = null;
      target.addrImg = null;
      target.userName = null;
      target.userPhone = null;
      target.userAddress = null;
      addressLayoutView.setOnClickListener(null);
      target.addressLayout = null;
      target.onlinePay = null;
      target.firstOrder = null;
      target.onlinePayImg = null;
      target.daoPayImg = null;
      target.deliverTime = null;
      deliverTimeLayoutView.setOnClickListener(null);
      target.deliverTimeLayout = null;
      target.orderIntro = null;
      orderIntroLayoutView.setOnClickListener(null);
      target.orderIntroLayout = null;
      target.hongbaoCount = null;
      hongbaoLayoutView.setOnClickListener(null);
      target.hongbaoLayout = null;
      target.quanCount = null;
      shopQuanLayoutView.setOnClickListener(null);
      target.shopQuanLayout = null;
      target.shopName = null;
      target.mGoodsLv = null;
      target.peiMoney = null;
      target.canheMoney = null;
      target.firstDiscountMoney = null;
      target.firstDiscountLayout = null;
      target.quanDiscountMoney = null;
      target.quanDiscountLayout = null;
      submitOrderView.setOnClickListener(null);
      target.submitOrder = null;
      target.line = null;
      target.mZiTiRl = null;
      target.mPeiRl = null;
      target.mCanheRl = null;
      onlinePayLayoutView.setOnClickListener(null);
      target.mOnlineRl = null;
      daoPayLayoutView.setOnClickListener(null);
      target.mPayMoneyRl = null;
      target.mYouhuiTv = null;
      target.mYouhuiLl = null;
      target.mHongbaoTv = null;
      target.mHongbaoLl = null;
      target.mDiscountTv = null;
      target.mTotalPriceTv = null;
      target.quanInfos = null;
      // hongbaoInfo is the last bound field. Any field added to bind needs a matching null here,
      // or it stays set after unbind.
      target.hongbaoInfo = null;
    }
  }
}
