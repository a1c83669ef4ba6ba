/*
 * Wires the address form's views into the fields of an AddAddressActivity and routes taps on the
 * back arrow, address chooser, label row and confirm button to its onClick. bind looks up each id
 * and casts the view into the matching field. For each of those four clickable views it also keeps
 * the view on the unbinder and attaches a listener. The returned unbinder undoes exactly that: it
 * detaches the four listeners and nulls every bound field. It can be used once, since its target
 * reference is cleared after the first unbind.
 */
package com.welvatro.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found, which is what later lets unbind detach its listener.
    AddAddressActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and this description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are not stored on the unbinder, because unbinding only has to
    // null their fields.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.addr_account_et, "field 'mAccountEt'");
    target.mAccountEt = finder.castView(view, R.id.addr_account_et, "field 'mAccountEt'");
    view = finder.findRequiredView(source, R.id.addr_mobile_et, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.addr_mobile_et, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.addr_choice_et, "field 'mChoiceEt' and method 'onClick'");
    target.mChoiceEt = finder.castView(view, R.id.addr_choice_et, "field 'mChoiceEt'");
    unbinder.addrChoiceEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addr_floor_et, "field 'mFloorEt'");
    target.mFloorEt = finder.castView(view, R.id.addr_floor_et, "field 'mFloorEt'");
    view = finder.findRequiredView(source, R.id.addr_type_tv, "field 'mTypeTv'");
    target.mTypeTv = finder.castView(view, R.id.addr_type_tv, "field 'mTypeTv'");
    view = finder.findRequiredView(source, R.id.addr_label_ll, "field 'mLabelLl' and method 'onClick'");
    target.mLabelLl = finder.castView(view, R.id.addr_label_ll, "field 'mLabelLl'");
    unbinder.addrLabelLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addr_sure_tv, "field 'addrSureTv' and method 'onClick'");
    target.addrSureTv = finder.castView(view, R.id.addr_sure_tv, "field 'addrSureTv'");
    unbinder.addrSureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory: a subclass binder can return its own InnerUnbinder subclass that clears
   * extra state.
   */
  protected AddAddressActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddAddressActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a repeat call is detected.
     */
    private T target;

    View titleBackView;

    View addrChoiceEtView;

    View addrLabelLlView;

    View addrSureTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second call: after the first unbind the target is null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Takes the target as a parameter so subclasses can extend the clearing; listeners are removed
     * from the saved views and fields are nulled on the target.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mAccountEt = null;
      target.mMobileEt = null;
      addrChoiceEtView.setOnClickListener(null);
      target.mChoiceEt = null;
      target.mFloorEt = null;
      target.mTypeTv = null;
      addrLabelLlView.setOnClickListener(null);
      target.mLabelLl = null;
      addrSureTvView.setOnClickListener(null);
      target.addrSureTv = null;
    }
  }
}
