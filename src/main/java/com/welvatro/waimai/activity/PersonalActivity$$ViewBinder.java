/*
 * Connects PersonalActivity to its layout. bind finds twelve views by id and stores each in the
 * matching field of the target. On six of them it sets a click listener that forwards to the
 * target's onClick, and it also keeps those six views in the InnerUnbinder it returns. Calling
 * unbind on that object later removes the listeners and nulls all twelve fields; it may run only
 * once, and a second call throws IllegalStateException.
 */
package com.welvatro.waimai.activity;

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
import com.welvatro.waimai.widget.RoundImageView;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ViewBinder<T> {
  /**
   * The third argument of each Finder call is the text Finder uses to name the field or method in
   * its messages. A view that takes a click handler is looked up once and used for both the field
   * and the listener.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Goes through createUnbinder, which a subclass can override to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept in the unbinder so unbind can reach this view to clear its listener without going
    // through the target's field.
    unbinder.backView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive right after one it has
    // passed on, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, which tells the rows apart by view id.
        target.onClick(p0);
      }
    });
    // Views without a click handler are only found and cast; the unbinder keeps no reference to
    // them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.personal_head_iv, "field 'mHeadIv'");
    target.mHeadIv = finder.castView(view, R.id.personal_head_iv, "field 'mHeadIv'");
    view = finder.findRequiredView(source, R.id.personal_head_rl, "field 'mHeadRl' and method 'onClick'");
    target.mHeadRl = finder.castView(view, R.id.personal_head_rl, "field 'mHeadRl'");
    unbinder.headRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arrow_into, "field 'arrowInto'");
    target.arrowInto = finder.castView(view, R.id.arrow_into, "field 'arrowInto'");
    view = finder.findRequiredView(source, R.id.personal_nickname_rl, "field 'mNickNameRl' and method 'onClick'");
    target.mNickNameRl = finder.castView(view, R.id.personal_nickname_rl, "field 'mNickNameRl'");
    unbinder.nicknameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, R.id.personal_phone_tv, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, R.id.personal_phone_rl, "field 'mPhoneRl' and method 'onClick'");
    target.mPhoneRl = finder.castView(view, R.id.personal_phone_rl, "field 'mPhoneRl'");
    unbinder.phoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_bind_tv, "field 'mBindTv'");
    target.mBindTv = finder.castView(view, R.id.personal_bind_tv, "field 'mBindTv'");
    view = finder.findRequiredView(source, R.id.personal_bind_rl, "field 'mBindRl' and method 'onClick'");
    target.mBindRl = finder.castView(view, R.id.personal_bind_rl, "field 'mBindRl'");
    unbinder.bindRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_passwd_rl, "field 'mPasswdRl' and method 'onClick'");
    target.mPasswdRl = finder.castView(view, R.id.personal_passwd_rl, "field 'mPasswdRl'");
    unbinder.passwdRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalActivity> implements Unbinder {
    /**
     * unbind sets this to null, so null here means the bindings have already been cleared.
     */
    private T target;

    /**
     * One field per view that got a click listener in bind; all six are set before bind returns.
     */
    View backView;

    View headRlView;

    View nicknameRlView;

    View phoneRlView;

    View bindRlView;

    View passwdRlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared first, while target is still set. Then target is dropped so the
      // guard above trips on the next call.
      unbind(target);
      target = null;
    }

    /**
     * Clears the six listeners and sets all twelve view fields of the target to null, in the same
     * order as bind.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mHeadIv = null;
      headRlView.setOnClickListener(null);
      target.mHeadRl = null;
      target.arrowInto = null;
      nicknameRlView.setOnClickListener(null);
      target.mNickNameRl = null;
      target.mPhoneTv = null;
      phoneRlView.setOnClickListener(null);
      target.mPhoneRl = null;
      target.mBindTv = null;
      bindRlView.setOnClickListener(null);
      target.mBindRl = null;
      passwdRlView.setOnClickListener(null);
      target.mPasswdRl = null;
    }
  }
}
