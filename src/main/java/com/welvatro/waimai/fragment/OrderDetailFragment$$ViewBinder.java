/*
 * Looks up each view that an OrderDetailFragment declares by its id, casts it into the matching
 * field, and returns an unbinder that clears all of those fields again. Three views, the shop
 * layout, the self-extract layout and the contact icon, also get a debouncing click listener that
 * passes the click to the fragment's onClick. InnerUnbinder keeps those three views so it can
 * remove their listeners. Every lookup is required, so the view bound from must contain each of
 * these ids.
 */
package com.welvatro.waimai.fragment;

import android.view.View;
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
import com.liaoinstan.springview.widget.SpringView;

public class OrderDetailFragment$$ViewBinder<T extends OrderDetailFragment> implements ViewBinder<T> {
  /**
   * Each field takes a lookup, a cast and an assignment; a missing id or a view of the wrong type
   * makes the Finder throw at that field, using the description string to name it.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Made first so the three clickable views can be stored in it as they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.order_status, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.order_status, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.order_time, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.order_tip, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.order_tip, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'mLogoIv'");
    target.mLogoIv = finder.castView(view, R.id.shop_logo, "field 'mLogoIv'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.shop_name, "field 'mNameTv'");
    // The description names both the field and onClick, since this one id serves both.
    view = finder.findRequiredView(source, R.id.shop_layout, "field 'shopLayout' and method 'onClick'");
    target.shopLayout = finder.castView(view, R.id.shop_layout, "field 'shopLayout'");
    // Stored so unbind can take the listener off the view itself.
    unbinder.shopLayoutView = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on; it is the only thing that differs between the three
        // listeners.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_goods_list, "field 'orderGoodsList'");
    target.orderGoodsList = finder.castView(view, R.id.order_goods_list, "field 'orderGoodsList'");
    // discountLine is a plain View field, so no cast is needed.
    view = finder.findRequiredView(source, R.id.discount_line, "field 'discountLine'");
    target.discountLine = view;
    view = finder.findRequiredView(source, R.id.first_discount_money, "field 'firstDiscountMoney'");
    target.firstDiscountMoney = finder.castView(view, R.id.first_discount_money, "field 'firstDiscountMoney'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.discount_text, "field 'discountText'");
    target.discountText = finder.castView(view, R.id.discount_text, "field 'discountText'");
    view = finder.findRequiredView(source, R.id.discount_price, "field 'discountPrice'");
    target.discountPrice = finder.castView(view, R.id.discount_price, "field 'discountPrice'");
    view = finder.findRequiredView(source, R.id.final_price, "field 'finalPrice'");
    target.finalPrice = finder.castView(view, R.id.final_price, "field 'finalPrice'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.self_extract_address, "field 'selfExtractAddress'");
    target.selfExtractAddress = finder.castView(view, R.id.self_extract_address, "field 'selfExtractAddress'");
    view = finder.findRequiredView(source, R.id.self_extract_layout, "field 'selfExtractLayout' and method 'onClick'");
    target.selfExtractLayout = finder.castView(view, R.id.self_extract_layout, "field 'selfExtractLayout'");
    // Second stored view, cleared of its listener in unbind just as the shop layout is.
    unbinder.selfExtractLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.self_extract_time, "field 'selfExtractTime'");
    target.selfExtractTime = finder.castView(view, R.id.self_extract_time, "field 'selfExtractTime'");
    view = finder.findRequiredView(source, R.id.self_extract_time_layout, "field 'selfExtractTimeLayout'");
    target.selfExtractTimeLayout = finder.castView(view, R.id.self_extract_time_layout, "field 'selfExtractTimeLayout'");
    view = finder.findRequiredView(source, R.id.pay_way, "field 'payWay'");
    target.payWay = finder.castView(view, R.id.pay_way, "field 'payWay'");
    view = finder.findRequiredView(source, R.id.intro, "field 'intro'");
    target.intro = finder.castView(view, R.id.intro, "field 'intro'");
    view = finder.findRequiredView(source, R.id.again_order, "field 'againOrder'");
    target.againOrder = finder.castView(view, R.id.again_order, "field 'againOrder'");
    // The cancel_order id goes to mLeftTv and cui_dan to mRightTv; these field names do not follow
    // the ids.
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.cancel_order, "field 'mLeftTv'");
    view = finder.findRequiredView(source, R.id.cui_dan, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.cui_dan, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.bottom_layout, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.first_youhui_rl, "field 'mFirstYouhuiRl'");
    target.mFirstYouhuiRl = finder.castView(view, R.id.first_youhui_rl, "field 'mFirstYouhuiRl'");
    view = finder.findRequiredView(source, R.id.address_info_tv, "field 'mAddressInfoTv'");
    target.mAddressInfoTv = finder.castView(view, R.id.address_info_tv, "field 'mAddressInfoTv'");
    view = finder.findRequiredView(source, R.id.time_info_tv, "field 'mTimeInfoTv'");
    target.mTimeInfoTv = finder.castView(view, R.id.time_info_tv, "field 'mTimeInfoTv'");
    view = finder.findRequiredView(source, R.id.ziti_tip_tv, "field 'mZitiTipTv'");
    target.mZitiTipTv = finder.castView(view, R.id.ziti_tip_tv, "field 'mZitiTipTv'");
    view = finder.findRequiredView(source, R.id.discount_money, "field 'mYouHuiMoney'");
    target.mYouHuiMoney = finder.castView(view, R.id.discount_money, "field 'mYouHuiMoney'");
    view = finder.findRequiredView(source, R.id.youhui_rl, "field 'mYouHuiRl'");
    target.mYouHuiRl = finder.castView(view, R.id.youhui_rl, "field 'mYouHuiRl'");
    view = finder.findRequiredView(source, R.id.hongbao_money, "field 'mHongbaoMoney'");
    target.mHongbaoMoney = finder.castView(view, R.id.hongbao_money, "field 'mHongbaoMoney'");
    view = finder.findRequiredView(source, R.id.hongbao_rl, "field 'mHongbaoRl'");
    target.mHongbaoRl = finder.castView(view, R.id.hongbao_rl, "field 'mHongbaoRl'");
    view = finder.findRequiredView(source, R.id.juan_money, "field 'mJuanMoney'");
    target.mJuanMoney = finder.castView(view, R.id.juan_money, "field 'mJuanMoney'");
    view = finder.findRequiredView(source, R.id.juan_rl, "field 'mJuanRl'");
    target.mJuanRl = finder.castView(view, R.id.juan_rl, "field 'mJuanRl'");
    view = finder.findRequiredView(source, R.id.pei_money, "field 'mPeiMoney'");
    target.mPeiMoney = finder.castView(view, R.id.pei_money, "field 'mPeiMoney'");
    view = finder.findRequiredView(source, R.id.pei_rl, "field 'mPeiRl'");
    target.mPeiRl = finder.castView(view, R.id.pei_rl, "field 'mPeiRl'");
    view = finder.findRequiredView(source, R.id.bag_money, "field 'mBagMoney'");
    target.mBagMoney = finder.castView(view, R.id.bag_money, "field 'mBagMoney'");
    view = finder.findRequiredView(source, R.id.bag_rl, "field 'mBagRl'");
    target.mBagRl = finder.castView(view, R.id.bag_rl, "field 'mBagRl'");
    view = finder.findRequiredView(source, R.id.order_contact_iv, "field 'orderContactIv' and method 'onClick'");
    target.orderContactIv = finder.castView(view, R.id.order_contact_iv, "field 'orderContactIv'");
    // Third and last stored view with a listener.
    unbinder.orderContactIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound like any other field; no listener is attached to it here.
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.pei_ll, "field 'mPeiLl'");
    target.mPeiLl = finder.castView(view, R.id.pei_ll, "field 'mPeiLl'");
    view = finder.findRequiredView(source, R.id.pei_infos, "field 'mPeiInfosTv'");
    target.mPeiInfosTv = finder.castView(view, R.id.pei_infos, "field 'mPeiInfosTv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return an InnerUnbinder subclass that clears more.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, together with the three views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends OrderDetailFragment> implements Unbinder {
    private T target;

    /**
     * Set during bind; unbind calls setOnClickListener(null) on all three, so it needs a completed
     * bind.
     */
    View shopLayoutView;

    View selfExtractLayoutView;

    View orderContactIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final, so subclasses change only unbind(T); the null check makes a second call throw.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target marks this unbinder as used.
      target = null;
    }

    /**
     * Each field that bind set is nulled here, and each listener is removed from its stored view
     * just before the matching field is cleared.
     */
    protected void unbind(T target) {
      target.mStatusTv = null;
      target.mTimeTv = null;
      target.mTipTv = null;
      target.mLogoIv = null;
      target.mNameTv = null;
      shopLayoutView.setOnClickListener(null);
      target.shopLayout = null;
      target.orderGoodsList = null;
      target.discountLine = null;
      target.firstDiscountMoney = null;
      target.totalPrice = null;
      target.discountText = null;
      target.discountPrice = null;
      target.finalPrice = null;
      target.orderId = null;
      target.userName = null;
      target.userPhone = null;
      target.selfExtractAddress = null;
      selfExtractLayoutView.setOnClickListener(null);
      target.selfExtractLayout = null;
      target.selfExtractTime = null;
      target.selfExtractTimeLayout = null;
      target.payWay = null;
      target.intro = null;
      target.againOrder = null;
      target.mLeftTv = null;
      target.mRightTv = null;
      target.mBottomLl = null;
      target.mFirstYouhuiRl = null;
      target.mAddressInfoTv = null;
      target.mTimeInfoTv = null;
      target.mZitiTipTv = null;
      target.mYouHuiMoney = null;
      target.mYouHuiRl = null;
      target.mHongbaoMoney = null;
      target.mHongbaoRl = null;
      target.mJuanMoney = null;
      target.mJuanRl = null;
      target.mPeiMoney = null;
      target.mPeiRl = null;
      target.mBagMoney = null;
      target.mBagRl = null;
      orderContactIvView.setOnClickListener(null);
      target.orderContactIv = null;
      target.springview = null;
      target.mPeiLl = null;
      target.mPeiInfosTv = null;
    }
  }
}
