/*
 * Binds RunFragment's seven view fields to views in the source. Four of them, the title's right
 * icon and the three entry rows, also get click listeners that call the fragment's single onClick
 * with the clicked view. The returned unbinder holds those four views so it can remove their
 * listeners, and it sets every bound field back to null.
 */
package com.welvatro.waimai.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class RunFragment$$ViewBinder<T extends com.welvatro.waimai.fragment.RunFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first because the four clickable views are stored on it while
    // binding runs.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    unbinder.rightView = view;
    // Each clickable view is wrapped in ButterKnife's debouncing listener, and all four forward to
    // the same onClick. The fragment tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.run_banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.run_banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.run_buy_ll, "field 'mBuyLl' and method 'onClick'");
    target.mBuyLl = finder.castView(view, R.id.run_buy_ll, "field 'mBuyLl'");
    unbinder.buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.run_other_ll, "field 'mOtherLl' and method 'onClick'");
    target.mOtherLl = finder.castView(view, R.id.run_other_ll, "field 'mOtherLl'");
    unbinder.otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.run_song_ll, "field 'mSongLl' and method 'onClick'");
    target.mSongLl = finder.castView(view, R.id.run_song_ll, "field 'mSongLl'");
    unbinder.songView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field assignments above run in a fixed order. Any required view missing from the layout
    // stops binding at that point.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.welvatro.waimai.fragment.RunFragment> implements Unbinder {
    private T target;

    View rightView;

    View buyView;

    View otherView;

    View songView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because target is set to null only after the fields are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target's fields, and each
     * field is set to null right after its view.
     */
    protected void unbind(T target) {
      target.mBackIv = null;
      target.mTitleTv = null;
      rightView.setOnClickListener(null);
      target.mRightIv = null;
      target.banner = null;
      buyView.setOnClickListener(null);
      target.mBuyLl = null;
      otherView.setOnClickListener(null);
      target.mOtherLl = null;
      songView.setOnClickListener(null);
      target.mSongLl = null;
    }
  }
}
