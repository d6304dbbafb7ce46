/*
 * Binds ProfileFragmentV2's text views, switches, layouts, radio controls, swipe-refresh layout
 * and card by id from the source view. It also routes clicks on iv_countrySelect to
 * target.onCountrySelectClick. The constructor writes straight into the fragment's fields, so
 * those fields must be reachable from this package and typed to match. unbind nulls every field
 * the constructor set, removes the click listener and nulls its own target, after which a second
 * unbind throws.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class ProfileFragmentV2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a repeated call.
   */
  private ProfileFragmentV2 target;

  /**
   * The one view given a listener, held so unbind can detach that listener.
   */
  private View view7f0800ce;

  /**
   * Annotated for the main thread because it reads and changes views.
   */
  @UiThread
  public ProfileFragmentV2_ViewBinding(final ProfileFragmentV2 target, View source) {
    this.target = target;

    View view;
    // Each lookup is independent and throws as soon as an id is missing or its view is not of the
    // named class, with the quoted field string in the message; fields assigned before the failing
    // one stay set.
    target.successfullCallCountTv = Utils.findRequiredViewAsType(source, R.id.tv_successfulCall, "field 'successfullCallCountTv'", TextView.class);
    target.callRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_callrecord_count, "field 'callRecordCount'", TextView.class);
    target.callRecordDuration = Utils.findRequiredViewAsType(source, R.id.tv_callrecord_duration, "field 'callRecordDuration'", TextView.class);
    target.callRecordDateCount = Utils.findRequiredViewAsType(source, R.id.tv_callrecord_date_count, "field 'callRecordDateCount'", TextView.class);
    target.callRecordDateDuration = Utils.findRequiredViewAsType(source, R.id.tv_callrecord_date_duration, "field 'callRecordDateDuration'", TextView.class);
    target.totalCredit = Utils.findRequiredViewAsType(source, R.id.tv_totalCredits, "field 'totalCredit'", TextView.class);
    target.remainingCallTv = Utils.findRequiredViewAsType(source, R.id.tv_unlockRemaining, "field 'remainingCallTv'", TextView.class);
    target.totalCall = Utils.findRequiredViewAsType(source, R.id.tv_totalCall, "field 'totalCall'", TextView.class);
    target.totalDuration = Utils.findRequiredViewAsType(source, R.id.tv_totalDuration, "field 'totalDuration'", TextView.class);
    target.totalTrainerDuration = Utils.findRequiredViewAsType(source, R.id.tv_trainerDuration, "field 'totalTrainerDuration'", TextView.class);
    target.currentLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_currentLevel, "field 'currentLevelTv'", TextView.class);
    // The view at sw_image must be an android.widget.Switch or a subclass of it; the same holds
    // for the other Switch fields below.
    target.imageSwitch = Utils.findRequiredViewAsType(source, R.id.sw_image, "field 'imageSwitch'", Switch.class);
    target.nameSwitch = Utils.findRequiredViewAsType(source, R.id.sw_name, "field 'nameSwitch'", Switch.class);
    target.enableBackgroundSwitch = Utils.findRequiredViewAsType(source, R.id.sw_backgroundCall, "field 'enableBackgroundSwitch'", Switch.class);
    target.durationUnit = Utils.findRequiredViewAsType(source, R.id.tv_durationUnit, "field 'durationUnit'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'userName'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.iv_userIcon, "field 'userIcon'", ImageView.class);
    target.specifiedCallerSwitch = Utils.findRequiredViewAsType(source, R.id.sw_callSameLevel, "field 'specifiedCallerSwitch'", Switch.class);
    // The field and id keep their spelling as they stand; the quoted string only feeds error
    // messages, while the assignment is what must match the fragment's field name.
    target.begginerLayout = Utils.findRequiredViewAsType(source, R.id.begginerLayout, "field 'begginerLayout'", LinearLayout.class);
    target.intermediateLayout = Utils.findRequiredViewAsType(source, R.id.intermediateLayout, "field 'intermediateLayout'", LinearLayout.class);
    target.advanceLayout = Utils.findRequiredViewAsType(source, R.id.advanceLayout, "field 'advanceLayout'", LinearLayout.class);
    target.beginnerDuration = Utils.findRequiredViewAsType(source, R.id.beginerLbl, "field 'beginnerDuration'", TextView.class);
    target.intermediateDuration = Utils.findRequiredViewAsType(source, R.id.intermediateLbl, "field 'intermediateDuration'", TextView.class);
    target.advanceDuration = Utils.findRequiredViewAsType(source, R.id.advanceLbl, "field 'advanceDuration'", TextView.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", LinearLayout.class);
    target.enableLaunchCall = Utils.findRequiredViewAsType(source, R.id.sw_launchCall, "field 'enableLaunchCall'", Switch.class);
    target.epsLayout = Utils.findRequiredViewAsType(source, R.id.rl_epsEnableLayout, "field 'epsLayout'", RelativeLayout.class);
    target.enableEPS = Utils.findRequiredViewAsType(source, R.id.sw_enableEPS, "field 'enableEPS'", Switch.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The two radio buttons are bound one by one as well as through their group radioGrp, so the
    // fragment can reach each button directly.
    target.rbCountry = Utils.findRequiredViewAsType(source, R.id.rb_country, "field 'rbCountry'", RadioButton.class);
    target.rbNone = Utils.findRequiredViewAsType(source, R.id.rb_none, "field 'rbNone'", RadioButton.class);
    target.countryGroup = Utils.findRequiredViewAsType(source, R.id.radioGrp, "field 'countryGroup'", RadioGroup.class);
    target.selectedCountry = Utils.findRequiredViewAsType(source, R.id.tv_selectCountry, "field 'selectedCountry'", TextView.class);
    // Typed as the androidx CardView, so the view at quizToggleLayout must be that class or a
    // subclass of it.
    target.quizToggleLayout = Utils.findRequiredViewAsType(source, R.id.quizToggleLayout, "field 'quizToggleLayout'", CardView.class);
    // The method string is only used in the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_countrySelect, "method 'onCountrySelectClick'");
    view7f0800ce = view;
    // The click argument is ignored, so onCountrySelectClick takes no parameters; repeat taps are
    // dropped by the debouncing listener until it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountrySelectClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragmentV2 target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the views, so the old view hierarchy is not
    // held through these fields after unbind.
    target.successfullCallCountTv = null;
    target.callRecordCount = null;
    target.callRecordDuration = null;
    target.callRecordDateCount = null;
    target.callRecordDateDuration = null;
    target.totalCredit = null;
    target.remainingCallTv = null;
    target.totalCall = null;
    target.totalDuration = null;
    target.totalTrainerDuration = null;
    target.currentLevelTv = null;
    target.imageSwitch = null;
    target.nameSwitch = null;
    target.enableBackgroundSwitch = null;
    target.durationUnit = null;
    target.userName = null;
    target.userIcon = null;
    target.specifiedCallerSwitch = null;
    target.begginerLayout = null;
    target.intermediateLayout = null;
    target.advanceLayout = null;
    target.beginnerDuration = null;
    target.intermediateDuration = null;
    target.advanceDuration = null;
    target.adsLayout = null;
    target.enableLaunchCall = null;
    target.epsLayout = null;
    target.enableEPS = null;
    target.swipeRefreshLayout = null;
    target.rbCountry = null;
    target.rbNone = null;
    target.countryGroup = null;
    target.selectedCountry = null;
    target.quizToggleLayout = null;

    // Removing the listener stops the view from keeping a reference back to the fragment through
    // the target captured by the listener.
    view7f0800ce.setOnClickListener(null);
    view7f0800ce = null;
  }
}
