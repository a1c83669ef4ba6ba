/*
 * Wires the views of a ShopCommentFragment's layout into its fields and routes clicks to its
 * onClick. bind looks up each required view by id in source and casts it into the matching target
 * field. For the four comment tabs and the show_content checkbox, it also installs a click
 * listener that calls target.onClick, and keeps those five views on an InnerUnbinder. The returned
 * unbinder is meant to be called once: it detaches those listeners and nulls every bound field,
 * and a second call throws.
 */
package com.welvatro.waimai.fragment;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.welvatro.waimai.widget.ListViewForScrollView;
import com.welvatro.waimai.widget.ListenerScrollView;

public class ShopCommentFragment$$ViewBinder<T extends com.welvatro.waimai.fragment.ShopCommentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found; createUnbinder is the overridable hook that supplies it.
    ShopCommentFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // binding needs all ten ids in the layout; castView then assigns the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.goods_comment, "field 'goodsComment'");
    target.goodsComment = finder.castView(view, R.id.goods_comment, "field 'goodsComment'");
    view = finder.findRequiredView(source, R.id.service_star, "field 'serviceStar'");
    target.serviceStar = finder.castView(view, R.id.service_star, "field 'serviceStar'");
    view = finder.findRequiredView(source, R.id.goods_star, "field 'goodsStar'");
    target.goodsStar = finder.castView(view, R.id.goods_star, "field 'goodsStar'");
    view = finder.findRequiredView(source, R.id.total_comment, "field 'totalComment' and method 'onClick'");
    target.totalComment = finder.castView(view, R.id.total_comment, "field 'totalComment'");
    // Kept on the unbinder so unbind can remove the listener through its own reference rather than
    // through target's field.
    unbinder.totalCommentView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // fast double tap on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.good_comment, "field 'goodComment' and method 'onClick'");
    target.goodComment = finder.castView(view, R.id.good_comment, "field 'goodComment'");
    unbinder.goodCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.center_comment, "field 'centerComment' and method 'onClick'");
    target.centerComment = finder.castView(view, R.id.center_comment, "field 'centerComment'");
    unbinder.centerCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.low_comment, "field 'lowComment' and method 'onClick'");
    target.lowComment = finder.castView(view, R.id.low_comment, "field 'lowComment'");
    unbinder.lowCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The checkbox's clicks also reach onClick, which has no case for this id; its reloading is
    // done by the checked-change listener set in the fragment.
    view = finder.findRequiredView(source, R.id.show_content, "field 'showContent' and method 'onClick'");
    target.showContent = finder.castView(view, R.id.show_content, "field 'showContent'");
    unbinder.showContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentList'");
    target.commentList = finder.castView(view, R.id.comment_list, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.srcollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.srcollview, "field 'scrollView'");
    return unbinder;
  }

  protected ShopCommentFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ShopCommentFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the five views that received click listeners; a null target marks the
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends com.welvatro.waimai.fragment.ShopCommentFragment> implements Unbinder {
    private T target;

    View totalCommentView;

    View goodCommentView;

    View centerCommentView;

    View lowCommentView;

    View showContentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, using this object's stored view
     * references.
     */
    protected void unbind(T target) {
      target.goodsComment = null;
      target.serviceStar = null;
      target.goodsStar = null;
      totalCommentView.setOnClickListener(null);
      target.totalComment = null;
      goodCommentView.setOnClickListener(null);
      target.goodComment = null;
      centerCommentView.setOnClickListener(null);
      target.centerComment = null;
      lowCommentView.setOnClickListener(null);
      target.lowComment = null;
      showContentView.setOnClickListener(null);
      target.showContent = null;
      target.commentList = null;
      target.scrollView = null;
    }
  }
}
