/*
 * Looks up each view the order payment screen uses by resource id, stores it in the matching field
 * of the activity, and attaches click listeners that forward to the activity's onClick. Five views
 * get a listener: the back icon, the three payment option rows and the confirm button. Those five
 * are also kept on an InnerUnbinder, which bind returns, so that unbind can later remove their
 * listeners and null out every field bind set. bind must run before the activity reads any of
 * these fields, and unbind may be called only once per bind.
 */
package com.welvatro.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.iwgang.countdownview.CountdownView;

import com.welvatro.waimai.R;

/**
 * The type parameter only needs the fields and the onClick declared on OrderPayActivity, so the
 * same binder also serves any subclass of it.
 */
public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so that each view given a listener can be recorded on
    // it as soon as it is found; createUnbinder lets a subclass supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when source has no view with this id, and the description string
    // names the field in that error; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.countdown, "field 'countdown'");
    target.countdown = finder.castView(view, R.id.countdown, "field 'countdown'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener ignores a second click posted before the first has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    view = finder.findRequiredView(source, R.id.ali_pay_layout, "field 'aliPayLayout' and method 'onClick'");
    target.aliPayLayout = finder.castView(view, R.id.ali_pay_layout, "field 'aliPayLayout'");
    unbinder.aliPayLayoutView = view;
    // All three payment rows share one onClick method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_pay_layout, "field 'wechatPayLayout' and method 'onClick'");
    target.wechatPayLayout = finder.castView(view, R.id.wechat_pay_layout, "field 'wechatPayLayout'");
    unbinder.wechatPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_pay_layout, "field 'moneyPayLayout' and method 'onClick'");
    target.moneyPayLayout = finder.castView(view, R.id.money_pay_layout, "field 'moneyPayLayout'");
    unbinder.moneyPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_pay_btn, "field 'confirmPayBtn' and method 'onClick'");
    target.confirmPayBtn = finder.castView(view, R.id.confirm_pay_btn, "field 'confirmPayBtn'");
    unbinder.confirmPayBtnView = view;
    // The confirm button also goes through the debounce, so a double tap starts only one payment
    // attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three check images get no listener, so they are only assigned to fields and not recorded
    // on the unbinder.
    view = finder.findRequiredView(source, R.id.alipay_img, "field 'alipayImg'");
    target.alipayImg = finder.castView(view, R.id.alipay_img, "field 'alipayImg'");
    view = finder.findRequiredView(source, R.id.wechatpay_img, "field 'wechatpayImg'");
    target.wechatpayImg = finder.castView(view, R.id.wechatpay_img, "field 'wechatpayImg'");
    view = finder.findRequiredView(source, R.id.moneypay_img, "field 'moneypayImg'");
    target.moneypayImg = finder.castView(view, R.id.moneypay_img, "field 'moneypayImg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the five clickable views so that unbind can detach their listeners
   * without looking the views up again.
   */
  protected static class InnerUnbinder<T extends OrderPayActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View aliPayLayoutView;

    View wechatPayLayoutView;

    View moneyPayLayoutView;

    View confirmPayBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the bound flag: it is set to null after the first unbind, so a
      // second call throws instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed as well as fields nulled, so the views no longer hold anonymous
     * listeners that reference the activity.
     */
    protected void unbind(T target) {
      target.countdown = null;
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.orderId = null;
      target.totalMoney = null;
      aliPayLayoutView.setOnClickListener(null);
      target.aliPayLayout = null;
      wechatPayLayoutView.setOnClickListener(null);
      target.wechatPayLayout = null;
      moneyPayLayoutView.setOnClickListener(null);
      target.moneyPayLayout = null;
      confirmPayBtnView.setOnClickListener(null);
      target.confirmPayBtn = null;
      target.alipayImg = null;
      target.wechatpayImg = null;
      target.moneypayImg = null;
    }
  }
}
