/*
 * Fills CountryListActivity's toolbar field and routes taps on btn_save to onSaveClick and on
 * btn_reset to onReset through debouncing click listeners. The two button views are kept so unbind
 * can detach their listeners, which keeps the views from holding the activity. Unbinding can
 * happen once; target is nulled on the first call, so a second call throws.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class CountryListActivity_ViewBinding implements Unbinder {
  private CountryListActivity target;

  /**
   * Holds the btn_save view so unbind can clear its listener.
   */
  private View view7f0a0095;

  /**
   * Holds the btn_reset view for the same reason.
   */
  private View view7f0a0094;

  @UiThread
  public CountryListActivity_ViewBinding(CountryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryListActivity_ViewBinding(final CountryListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    view7f0a0095 = view;
    // The debouncing listener drops extra taps that arrive in quick succession, so a double tap
    // does not run onSaveClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onReset'");
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    view7f0a0095.setOnClickListener(null);
    view7f0a0095 = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
  }
}
