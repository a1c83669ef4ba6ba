/*
 * Binds MineFragment's views from a layout source to its fields and connects click and item-click
 * listeners to its handler methods, then returns an InnerUnbinder that undoes this. bind looks up
 * each view by id through Finder, casts it to the field's type and assigns it to the target, so it
 * must run before anything reads those fields. Every view that gets a listener is also stored in
 * the unbinder. unbind can then clear those listeners and null every bound field. Unbinding is
 * allowed only once per bind.
 */
package com.welvatro.waimai.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.welvatro.waimai.widget.ListViewForScrollView;
import com.welvatro.waimai.widget.PullToZoomScrollView;
import com.welvatro.waimai.widget.RoundImageView;

/**
 * T is MineFragment or a subclass, so the fields and handler methods assigned below must stay
 * visible to this package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each view that gets a listener can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what Finder puts in its error message when the id is missing from
    // the layout or the view has the wrong type; the field name and the handler name are both
    // listed because both depend on this view.
    view = finder.findRequiredView(source, R.id.mine_message, "field 'mMessageIv' and method 'OnClick'");
    target.mMessageIv = finder.castView(view, R.id.mine_message, "field 'mMessageIv'");
    unbinder.mineMessageView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before an earlier click has
    // finished being handled, across all such listeners, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views route to the same OnClick, which tells them apart by p0's id.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_set, "field 'mSetIv' and method 'OnClick'");
    target.mSetIv = finder.castView(view, R.id.mine_set, "field 'mSetIv'");
    unbinder.mineSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_contact, "field 'mContactIv' and method 'OnClick'");
    target.mContactIv = finder.castView(view, R.id.mine_contact, "field 'mContactIv'");
    unbinder.mineContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This view gets no listener, so it is not stored on the unbinder; unbind only nulls the
    // field.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.mine_headimg, "field 'mHeadimgIv' and method 'OnClick'");
    target.mHeadimgIv = finder.castView(view, R.id.mine_headimg, "field 'mHeadimgIv'");
    unbinder.mineHeadimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The top avatar is only bound here; its visibility is switched by the fragment's scroll
    // listener.
    view = finder.findRequiredView(source, R.id.mine_top_headimg, "field 'mTopHeadimgIv'");
    target.mTopHeadimgIv = finder.castView(view, R.id.mine_top_headimg, "field 'mTopHeadimgIv'");
    view = finder.findRequiredView(source, R.id.mine_login, "field 'mLogin' and method 'OnClick'");
    target.mLogin = finder.castView(view, R.id.mine_login, "field 'mLogin'");
    unbinder.mineLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // findRequiredView returns a plain View, so it is cast to AdapterView to attach an item-click
    // listener; the field keeps its ListViewForScrollView type.
    view = finder.findRequiredView(source, R.id.mine_first_lv, "field 'mFirstLv' and method 'onFirstItemClik'");
    target.mFirstLv = finder.castView(view, R.id.mine_first_lv, "field 'mFirstLv'");
    unbinder.mineFirstLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is forwarded; the row view p1 and row id p3 are dropped, so the
        // handler decides by row index alone.
        target.onFirstItemClik(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_second_lv, "field 'mSecondLv' and method 'onSecondItemClik'");
    target.mSecondLv = finder.castView(view, R.id.mine_second_lv, "field 'mSecondLv'");
    unbinder.mineSecondLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSecondItemClik(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_third_lv, "field 'mThirdLv' and method 'onThirdItemClik'");
    target.mThirdLv = finder.castView(view, R.id.mine_third_lv, "field 'mThirdLv'");
    unbinder.mineThirdLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onThirdItemClik(p2);
      }
    });
    // Each counter TextView has no listener; the LinearLayout bound just after it is the clickable
    // area.
    view = finder.findRequiredView(source, R.id.mine_purse_tv, "field 'mPurseTv'");
    target.mPurseTv = finder.castView(view, R.id.mine_purse_tv, "field 'mPurseTv'");
    view = finder.findRequiredView(source, R.id.mine_purse_ll, "field 'mPurseLl' and method 'OnClick'");
    target.mPurseLl = finder.castView(view, R.id.mine_purse_ll, "field 'mPurseLl'");
    unbinder.minePurseLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.mine_hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.mine_hongbao_ll, "field 'mHongbaoLl' and method 'OnClick'");
    target.mHongbaoLl = finder.castView(view, R.id.mine_hongbao_ll, "field 'mHongbaoLl'");
    unbinder.mineHongbaoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_coupon_tv, "field 'mCouponTv'");
    target.mCouponTv = finder.castView(view, R.id.mine_coupon_tv, "field 'mCouponTv'");
    view = finder.findRequiredView(source, R.id.mine_coupon_ll, "field 'mCouponLl' and method 'OnClick'");
    target.mCouponLl = finder.castView(view, R.id.mine_coupon_ll, "field 'mCouponLl'");
    unbinder.mineCouponLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_point_tv, "field 'mPointTv'");
    target.mPointTv = finder.castView(view, R.id.mine_point_tv, "field 'mPointTv'");
    view = finder.findRequiredView(source, R.id.mine_point_ll, "field 'mPointLl' and method 'OnClick'");
    target.mPointLl = finder.castView(view, R.id.mine_point_ll, "field 'mPointLl'");
    unbinder.minePointLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Last lookup; if any earlier required view was missing, Finder has already failed and the
    // target is left partly bound.
    view = finder.findRequiredView(source, R.id.msg_iv, "field 'mMsgIv'");
    target.mMsgIv = finder.castView(view, R.id.msg_iv, "field 'mMsgIv'");
    // The returned unbinder is the only object that holds the listener views needed to undo this
    // bind.
    return unbinder;
  }

  /**
   * Protected so a binder for a MineFragment subclass can return its own InnerUnbinder subclass
   * with extra clean-up.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the views that got listeners, from bind until unbind.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Set to null after the first unbind; that null is what marks the bindings as cleared.
     */
    private T target;

    /**
     * Each View field below matches one view that bind gave a listener, so unbind can remove it
     * without looking the view up again.
     */
    View mineMessageView;

    View mineSetView;

    View mineContactView;

    View mineHeadimgView;

    View mineLoginView;

    View mineFirstLvView;

    View mineSecondLvView;

    View mineThirdLvView;

    View minePurseLlView;

    View mineHongbaoLlView;

    View mineCouponLlView;

    View minePointLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so subclasses cannot skip the once-only guard; they extend the protected unbind(T)
     * instead.
     */
    @Override
    public final void unbind() {
      // A second call finds target null and throws IllegalStateException, not a
      // NullPointerException from the clean-up below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clean-up runs while target is still set; it is cleared only afterwards.
      unbind(target);
      target = null;
    }

    /**
     * Removing each listener drops the anonymous listener, which holds a reference to target;
     * nulling the fields drops the fragment's references to the views.
     */
    protected void unbind(T target) {
      mineMessageView.setOnClickListener(null);
      target.mMessageIv = null;

      mineSetView.setOnClickListener(null);
      target.mSetIv = null;

      mineContactView.setOnClickListener(null);
      target.mContactIv = null;

      // Fields with no listener are only nulled.
      target.scrollView = null;

      mineHeadimgView.setOnClickListener(null);
      target.mHeadimgIv = null;

      target.mTopHeadimgIv = null;

      mineLoginView.setOnClickListener(null);
      target.mLogin = null;

      ((AdapterView<?>) mineFirstLvView).setOnItemClickListener(null);
      target.mFirstLv = null;

      ((AdapterView<?>) mineSecondLvView).setOnItemClickListener(null);
      target.mSecondLv = null;

      ((AdapterView<?>) mineThirdLvView).setOnItemClickListener(null);
      target.mThirdLv = null;

      target.mPurseTv = null;

      minePurseLlView.setOnClickListener(null);
      target.mPurseLl = null;

      target.mHongbaoTv = null;

      mineHongbaoLlView.setOnClickListener(null);
      target.mHongbaoLl = null;

      target.mCouponTv = null;

      mineCouponLlView.setOnClickListener(null);
      target.mCouponLl = null;

      target.mPointTv = null;

      minePointLlView.setOnClickListener(null);
      target.mPointLl = null;

      // After this, every field that bind assigned is null again.
      target.mMsgIv = null;
    }
  }
}
