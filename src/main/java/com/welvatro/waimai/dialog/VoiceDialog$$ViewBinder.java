/*
 * Binds the voice dialog's four layout views into its fields without adding any click listeners,
 * and returns an unbinder that later nulls those fields.
 */
package com.welvatro.waimai.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;
import com.skyfishjy.library.RippleBackground;

public class VoiceDialog$$ViewBinder<T extends VoiceDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a layout without one of these ids fails at bind time instead of
    // on first use.
    view = finder.findRequiredView(source, R.id.centerImage, "field 'centerImage'");
    target.centerImage = finder.castView(view, R.id.centerImage, "field 'centerImage'");
    view = finder.findRequiredView(source, R.id.foundDevice, "field 'foundDevice'");
    target.foundDevice = finder.castView(view, R.id.foundDevice, "field 'foundDevice'");
    view = finder.findRequiredView(source, R.id.voice_ripple, "field 'mVoiceRipple'");
    target.mVoiceRipple = finder.castView(view, R.id.voice_ripple, "field 'mVoiceRipple'");
    view = finder.findRequiredView(source, R.id.voice_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.voice_time_tv, "field 'mTimeTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * With no listeners to detach, this unbinder keeps no view references and only clears the
   * target's fields.
   */
  protected static class InnerUnbinder<T extends VoiceDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling it twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.centerImage = null;
      target.foundDevice = null;
      target.mVoiceRipple = null;
      target.mTimeTv = null;
    }
  }
}
