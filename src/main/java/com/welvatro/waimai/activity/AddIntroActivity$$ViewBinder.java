/*
 * Wires the note screen's views into an AddIntroActivity and routes taps on the back arrow, the
 * title-bar done text and the three preset tips to its onClick. bind looks up each required id and
 * casts it into its field. For those five clickable views it also keeps the view on the unbinder
 * and attaches a listener. The note input and the grid are bound as plain fields. unbind can run
 * once; it detaches the five listeners and nulls all eight bound fields.
 */
package com.welvatro.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvatro.waimai.R;

public class AddIntroActivity$$ViewBinder<T extends AddIntroActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made first so each clickable view can be saved on it the moment it is found; unbind needs
    // those views to remove the listeners.
    AddIntroActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what findRequiredView reports if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // The title-bar tip text is clickable here, unlike the plain title name bound just above.
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'titleTextTip' and method 'onClick'");
    target.titleTextTip = finder.castView(view, R.id.title_text_tip, "field 'titleTextTip'");
    unbinder.titleTextTipView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap on a tip calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.intro_tip_first, "field 'mFirstTipTv' and method 'onClick'");
    target.mFirstTipTv = finder.castView(view, R.id.intro_tip_first, "field 'mFirstTipTv'");
    unbinder.introTipFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.intro_tip_second, "field 'mSecondTipTv' and method 'onClick'");
    target.mSecondTipTv = finder.castView(view, R.id.intro_tip_second, "field 'mSecondTipTv'");
    unbinder.introTipSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.intro_tip_third, "field 'mThirdTipTv' and method 'onClick'");
    target.mThirdTipTv = finder.castView(view, R.id.intro_tip_third, "field 'mThirdTipTv'");
    unbinder.introTipThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input and the grid get no listener, so they are not saved on the unbinder.
    view = finder.findRequiredView(source, R.id.input_intro, "field 'inputIntro'");
    target.inputIntro = finder.castView(view, R.id.input_intro, "field 'inputIntro'");
    view = finder.findRequiredView(source, R.id.intro_list, "field 'introList'");
    target.introList = finder.castView(view, R.id.intro_list, "field 'introList'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can supply an unbinder that clears more state.
   */
  protected AddIntroActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddIntroActivity> implements Unbinder {
    /**
     * Cleared after the first unbind so a second call can be detected.
     */
    private T target;

    View titleBackView;

    View titleTextTipView;

    View introTipFirstView;

    View introTipSecondView;

    View introTipThirdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After a completed unbind the target is null, so a repeat call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches listeners from the saved views and nulls fields on the target passed in; subclasses
     * can override to clear more.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      titleTextTipView.setOnClickListener(null);
      target.titleTextTip = null;
      introTipFirstView.setOnClickListener(null);
      target.mFirstTipTv = null;
      introTipSecondView.setOnClickListener(null);
      target.mSecondTipTv = null;
      introTipThirdView.setOnClickListener(null);
      target.mThirdTipTv = null;
      target.inputIntro = null;
      target.introList = null;
    }
  }
}
