/*
 * A ButterKnife binder for RewardDialog. bind finds each required view in source by id and casts
 * it into the matching dialog field: one seek bar, three icons, three rows and two text buttons.
 * It routes clicks on the three rows and the two text buttons to target.onClick. Those five views
 * are also kept in an InnerUnbinder, so unbind can remove their listeners and null every bound
 * field. bind only works after the dialog's content view is set, since each lookup requires its
 * view to exist.
 */
package com.welvatro.waimai.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.welvatro.waimai.widget.DiscreteSeekBar;

public class RewardDialog$$ViewBinder<T extends RewardDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.reward_seekbar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.reward_seekbar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.reward_alipay_iv, "field 'mAlipayIv'");
    target.mAlipayIv = finder.castView(view, R.id.reward_alipay_iv, "field 'mAlipayIv'");
    view = finder.findRequiredView(source, R.id.reward_alipay_ll, "field 'mAlipayLl' and method 'onClick'");
    target.mAlipayLl = finder.castView(view, R.id.reward_alipay_ll, "field 'mAlipayLl'");
    // The view is kept in the unbinder because target.mAlipayLl is nulled on unbind, while its
    // click listener must still be removed.
    unbinder.alipayLlView = view;
    // Every clickable view gets a DebouncingOnClickListener, which forwards a click to
    // target.onClick only if no other debounced click is still pending, so rapid repeat taps on
    // any of these views are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_wechat_iv, "field 'mWechatIv'");
    target.mWechatIv = finder.castView(view, R.id.reward_wechat_iv, "field 'mWechatIv'");
    view = finder.findRequiredView(source, R.id.reward_wechat_ll, "field 'mWechatLl' and method 'onClick'");
    target.mWechatLl = finder.castView(view, R.id.reward_wechat_ll, "field 'mWechatLl'");
    unbinder.wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_money_iv, "field 'mMoneyIv'");
    target.mMoneyIv = finder.castView(view, R.id.reward_money_iv, "field 'mMoneyIv'");
    view = finder.findRequiredView(source, R.id.reward_money_ll, "field 'mMoneyLl' and method 'onClick'");
    target.mMoneyLl = finder.castView(view, R.id.reward_money_ll, "field 'mMoneyLl'");
    unbinder.moneyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel and confirm text views are wired the same way as the rows, all into the one
    // onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.reward_cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = finder.castView(view, R.id.reward_cancle_tv, "field 'mCancleTv'");
    unbinder.cancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.reward_sure_tv, "field 'mSureTv'");
    unbinder.sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return its own InnerUnbinder that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the five views that received click listeners, plus the dialog whose fields must be
   * cleared.
   */
  protected static class InnerUnbinder<T extends RewardDialog> implements Unbinder {
    View alipayLlView;
    View wechatLlView;
    View moneyLlView;
    View cancleTvView;
    View sureTvView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The unbinder can be used once. target is nulled after the first call, so a second call
     * throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the stored views, since the matching target fields are being
     * nulled. The seek bar and icons had no listener set here, so they are only nulled.
     */
    protected void unbind(final T target) {
      target.seekbar = null;
      target.mAlipayIv = null;
      alipayLlView.setOnClickListener(null);
      target.mAlipayLl = null;
      target.mWechatIv = null;
      wechatLlView.setOnClickListener(null);
      target.mWechatLl = null;
      target.mMoneyIv = null;
      moneyLlView.setOnClickListener(null);
      target.mMoneyLl = null;
      cancleTvView.setOnClickListener(null);
      target.mCancleTv = null;
      sureTvView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
