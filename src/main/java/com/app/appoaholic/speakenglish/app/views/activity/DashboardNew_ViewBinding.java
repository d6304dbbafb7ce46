/*
 * For a DashboardNew activity, looks up the navigation drawer, bottom navigation bar, ads
 * container, exit bottom sheet and toolbar and assigns them to its fields. Taps on the bottom
 * sheet, on tv_exitnow and on tv_ratenow go to onBottomSheetClick, onExitClick and onRateClick
 * through debouncing listeners. The three clickable views are kept in fields so unbind can detach
 * their listeners after clearing all five view fields. unbind nulls target, so a second call
 * throws.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class DashboardNew_ViewBinding implements Unbinder {
  private DashboardNew target;

  /**
   * Holds the exit bottom sheet view, which is both a bound field and a click target.
   */
  private View view7f0a0127;

  /**
   * Holds the tv_exitnow view for listener removal.
   */
  private View view7f0a03d1;

  /**
   * Holds the tv_ratenow view for listener removal.
   */
  private View view7f0a03fc;

  @UiThread
  public DashboardNew_ViewBinding(DashboardNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardNew_ViewBinding(final DashboardNew target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", LinearLayout.class);
    // Looked up once as a plain View so the same instance can be cast to LinearLayout for the
    // field and also get the click listener.
    view = Utils.findRequiredView(source, R.id.exit_bottomSheet, "field 'bottomSheet' and method 'onBottomSheetClick'");
    target.bottomSheet = Utils.castView(view, R.id.exit_bottomSheet, "field 'bottomSheet'", LinearLayout.class);
    view7f0a0127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    // Only a method is bound for this id, so no field receives the view.
    view = Utils.findRequiredView(source, R.id.tv_exitnow, "method 'onExitClick'");
    view7f0a03d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ratenow, "method 'onRateClick'");
    view7f0a03fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.bottomNavigationView = null;
    target.adsLayout = null;
    target.bottomSheet = null;
    target.toolbar = null;

    // Each listener is cleared before its reference is dropped so the views no longer reference
    // the activity.
    view7f0a0127.setOnClickListener(null);
    view7f0a0127 = null;
    view7f0a03d1.setOnClickListener(null);
    view7f0a03d1 = null;
    view7f0a03fc.setOnClickListener(null);
    view7f0a03fc = null;
  }
}
