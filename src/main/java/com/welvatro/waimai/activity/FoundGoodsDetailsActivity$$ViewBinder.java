/*
 * Binds the detail activity's views by id and wires five of them to its onClick, then returns an
 * unbinder that undoes exactly that. bind looks up each id through the Finder in a fixed sequence
 * and casts it into the matching field on the target. For the clickable ids it also records the
 * view on the unbinder, so the listener can be cleared later. The unbinder holds the target until
 * unbind runs once; a second call throws.
 */
package com.welvatro.waimai.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

/**
 * Generic over T so a subclass of the activity can reuse the same assignments; the target fields
 * are written directly from this class, so they cannot be private.
 */
public class FoundGoodsDetailsActivity$$ViewBinder<T extends FoundGoodsDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as it is found; createUnbinder is
    // the hook that decides which unbinder type is used.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept so unbind can detach this listener later; the target's own field is nulled separately.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding, so a fast double
    // tap on back, share, confirm, minus or plus reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same onClick, which then switches on the view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found_bottom_number_tv, "field 'mNumberBottomTv'");
    target.mNumberBottomTv = finder.castView(view, R.id.found_bottom_number_tv, "field 'mNumberBottomTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_totalprice_tv, "field 'mTotalpriceTv'");
    target.mTotalpriceTv = finder.castView(view, R.id.found_bottom_totalprice_tv, "field 'mTotalpriceTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_point_tv, "field 'mPointBottomTv'");
    target.mPointBottomTv = finder.castView(view, R.id.found_bottom_point_tv, "field 'mPointBottomTv'");
    view = finder.findRequiredView(source, R.id.found_sure_btn, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = finder.castView(view, R.id.found_sure_btn, "field 'mSureBtn'");
    unbinder.foundSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found_pic_iv, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.found_pic_iv, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.found_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.found_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.found_point_tv, "field 'mPointTv'");
    target.mPointTv = finder.castView(view, R.id.found_point_tv, "field 'mPointTv'");
    view = finder.findRequiredView(source, R.id.found_amount_tv, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.found_amount_tv, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.found_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.found_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.found_sub_iv, "field 'mSubIv' and method 'onClick'");
    target.mSubIv = finder.castView(view, R.id.found_sub_iv, "field 'mSubIv'");
    unbinder.foundSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.found_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.found_add_iv, "field 'mAddIv' and method 'onClick'");
    target.mAddIv = finder.castView(view, R.id.found_add_iv, "field 'mAddIv'");
    unbinder.foundAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WebView is only bound here; loading its content is left to the activity.
    view = finder.findRequiredView(source, R.id.found_detail_wb, "field 'mDetailWb'");
    target.mDetailWb = finder.castView(view, R.id.found_detail_wb, "field 'mDetailWb'");
    view = finder.findRequiredView(source, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    view = finder.findRequiredView(source, R.id.found_bottom_ll, "field 'foundBottomLl'");
    target.foundBottomLl = finder.castView(view, R.id.found_bottom_ll, "field 'foundBottomLl'");
    view = finder.findRequiredView(source, R.id.top_ll, "field 'topLl'");
    target.topLl = finder.castView(view, R.id.top_ll, "field 'topLl'");
    // From here the caller owns the unbinder and must call unbind once to release the views.
    return unbinder;
  }

  /**
   * Only place the unbinder is constructed, so overriding it lets a subclass binder return one
   * with extra teardown.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the five clickable views; a non-null target is also the sign that
   * bindings are still live.
   */
  protected static class InnerUnbinder<T extends FoundGoodsDetailsActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View titleRightView;

    View foundSureView;

    View foundSubView;

    View foundAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call fails loudly instead of touching
      // cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Teardown runs before target is nulled, so the protected overload still receives the
      // activity.
      unbind(target);
      target = null;
    }

    /**
     * Clears the listener on each recorded view and nulls every field bind set, in bind's order;
     * afterwards the activity holds no bound view references.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      titleRightView.setOnClickListener(null);
      target.mRightIv = null;
      target.mNumberBottomTv = null;
      target.mTotalpriceTv = null;
      target.mPointBottomTv = null;
      foundSureView.setOnClickListener(null);
      target.mSureBtn = null;
      target.mPicIv = null;
      target.mNameTv = null;
      target.mPointTv = null;
      target.mAmountTv = null;
      target.mPriceTv = null;
      foundSubView.setOnClickListener(null);
      target.mSubIv = null;
      target.mNumberTv = null;
      foundAddView.setOnClickListener(null);
      target.mAddIv = null;
      target.mDetailWb = null;
      target.mShopCarIv = null;
      target.foundBottomLl = null;
      target.topLl = null;
    }
  }
}
