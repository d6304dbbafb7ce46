/*
 * Connects the four public view fields of CallHistoryAdapter.CallHistoryHolder to views inside an
 * inflated call-history row, and clears them again later. The constructor must run before the
 * holder's fields are read, and unbind may run only once after it.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class CallHistoryAdapter$CallHistoryHolder_ViewBinding implements Unbinder {
  private CallHistoryAdapter.CallHistoryHolder target;

  @UiThread
  public CallHistoryAdapter$CallHistoryHolder_ViewBinding(CallHistoryAdapter.CallHistoryHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view is not the given class, and
    // the quoted field name appears in that error. So the row layout must hold all four ids.
    target.duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'duration'", TextView.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.ln_callLayout, "field 'callLayout'", LinearLayout.class);
    target.favouriteLayout = Utils.findRequiredViewAsType(source, R.id.ln_favLayout, "field 'favouriteLayout'", LinearLayout.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'datetime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallHistoryAdapter.CallHistoryHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.duration = null;
    target.callLayout = null;
    target.favouriteLayout = null;
    target.datetime = null;
  }
}
