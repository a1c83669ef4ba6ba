/*
 * Connects the views of one order log row to the fields of an OrderLogAdapter.ViewHolder and
 * disconnects them later. bind fills six fields from required views found by id. Four are cast to
 * image or text views, and the two connector lines stay plain Views. No view takes clicks, so the
 * unbinder holds only the target and unbind just nulls the six fields. Unbinding a second time
 * throws.
 */
package com.welvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class OrderLogAdapter$ViewHolder$$ViewBinder<T extends OrderLogAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Here the source is the inflated row view, and each id must exist in adapter_logs or
    // findRequiredView throws with the quoted field name.
    view = finder.findRequiredView(source, R.id.order_pic_iv, "field 'orderPicIv'");
    target.orderPicIv = finder.castView(view, R.id.order_pic_iv, "field 'orderPicIv'");
    view = finder.findRequiredView(source, R.id.order_status_tv, "field 'orderStatusTv'");
    target.orderStatusTv = finder.castView(view, R.id.order_status_tv, "field 'orderStatusTv'");
    view = finder.findRequiredView(source, R.id.order_time_tv, "field 'orderTimeTv'");
    target.orderTimeTv = finder.castView(view, R.id.order_time_tv, "field 'orderTimeTv'");
    view = finder.findRequiredView(source, R.id.order_tip_tv, "field 'orderTipTv'");
    target.orderTipTv = finder.castView(view, R.id.order_tip_tv, "field 'orderTipTv'");
    // The holder declares these two as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.upline, "field 'upline'");
    target.upline = view;
    view = finder.findRequiredView(source, R.id.downline, "field 'downline'");
    target.downline = view;
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderLogAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target makes the guard above throw if unbind is called again.
      target = null;
    }

    protected void unbind(T target) {
      target.orderPicIv = null;
      target.orderStatusTv = null;
      target.orderTimeTv = null;
      target.orderTipTv = null;
      target.upline = null;
      target.downline = null;
    }
  }
}
