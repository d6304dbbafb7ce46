/*
 * Attaches DashboardFragmentPracticeV2's fields to the views of an inflated layout and wires its
 * click handlers. Each required view is looked up by id, and a missing one throws with the field
 * or method name in the message. Seven clickable views are kept in view fields only so unbind can
 * remove their listeners. Eleven fields are assigned on the fragment and nulled again in unbind,
 * which may run only once.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class DashboardFragmentPracticeV2_ViewBinding implements Unbinder {
  private DashboardFragmentPracticeV2 target;

  /**
   * These clickable views are kept only so unbind can detach their listeners. btn_callNow and
   * rl_FavoriteCallerLayout have no fragment field, so these are the binding's only references to
   * them.
   */
  private View view7f0a03b4;

  private View view7f0a03dd;

  private View view7f0a03ad;

  private View view7f0a03c9;

  private View view7f0a02cd;

  private View view7f0a0088;

  private View view7f0a02ef;

  @UiThread
  public DashboardFragmentPracticeV2_ViewBinding(final DashboardFragmentPracticeV2 target, View source) {
    this.target = target;

    View view;
    // The three level labels share one handler, onCallNowClicked, which receives the tapped view
    // as p0 and so gets which label was used.
    view = Utils.findRequiredView(source, R.id.tv_beginner, "field 'beginnerLbl' and method 'onCallNowClicked'");
    target.beginnerLbl = Utils.castView(view, R.id.tv_beginner, "field 'beginnerLbl'", TextView.class);
    view7f0a03b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Debouncing ignores further taps until the current one has been handled on the main thread,
      // so a quick double tap calls the handler once.
      @Override
      public void doClick(View p0) {
        target.onCallNowClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intermediate, "field 'intermediateLbl' and method 'onCallNowClicked'");
    target.intermediateLbl = Utils.castView(view, R.id.tv_intermediate, "field 'intermediateLbl'", TextView.class);
    view7f0a03dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallNowClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advance, "field 'advanceLbl' and method 'onCallNowClicked'");
    target.advanceLbl = Utils.castView(view, R.id.tv_advance, "field 'advanceLbl'", TextView.class);
    view7f0a03ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallNowClicked(p0);
      }
    });
    // The gender radio group and its three buttons are bound as plain fields with no click
    // handling here.
    target.rgGenderSelection = Utils.findRequiredViewAsType(source, R.id.rg_genderSelection, "field 'rgGenderSelection'", RadioGroup.class);
    target.rbGenderAny = Utils.findRequiredViewAsType(source, R.id.rb_any, "field 'rbGenderAny'", RadioButton.class);
    target.rbGenderMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbGenderMale'", RadioButton.class);
    target.rbGenderFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbGenderFemale'", RadioButton.class);
    target.excludedCountriesLbl = Utils.findRequiredViewAsType(source, R.id.tv_excludedCountries, "field 'excludedCountriesLbl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_editExcludedCoutnries, "field 'editExcludedCountires' and method 'onExcludedCountryClick'");
    target.editExcludedCountires = Utils.castView(view, R.id.tv_editExcludedCoutnries, "field 'editExcludedCountires'", TextView.class);
    view7f0a03c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExcludedCountryClick();
      }
    });
    // The ad placeholder is bound without a click handler.
    target.nativeAdsLayout = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'nativeAdsLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.quizLayout, "field 'quizLayout' and method 'onQuizClick'");
    target.quizLayout = Utils.castView(view, R.id.quizLayout, "field 'quizLayout'", CardView.class);
    view7f0a02cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuizClick();
      }
    });
    // Bound for the click alone; no fragment field holds this button.
    view = Utils.findRequiredView(source, R.id.btn_callNow, "method 'callNow'");
    view7f0a0088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_FavoriteCallerLayout, "method 'onFavouriteCallClick'");
    view7f0a02ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteCallClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragmentPracticeV2 target = this.target;
    // A second unbind throws rather than nulling the fields of a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginnerLbl = null;
    target.intermediateLbl = null;
    target.advanceLbl = null;
    target.rgGenderSelection = null;
    target.rbGenderAny = null;
    target.rbGenderMale = null;
    target.rbGenderFemale = null;
    target.excludedCountriesLbl = null;
    target.editExcludedCountires = null;
    target.nativeAdsLayout = null;
    target.quizLayout = null;

    // Each listener reaches the fragment through target, so it is cleared before the view
    // reference is dropped; otherwise the views would keep the fragment reachable.
    view7f0a03b4.setOnClickListener(null);
    view7f0a03b4 = null;
    view7f0a03dd.setOnClickListener(null);
    view7f0a03dd = null;
    view7f0a03ad.setOnClickListener(null);
    view7f0a03ad = null;
    view7f0a03c9.setOnClickListener(null);
    view7f0a03c9 = null;
    view7f0a02cd.setOnClickListener(null);
    view7f0a02cd = null;
    view7f0a0088.setOnClickListener(null);
    view7f0a0088 = null;
    view7f0a02ef.setOnClickListener(null);
    view7f0a02ef = null;
  }
}
