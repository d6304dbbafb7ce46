/*
 * Binds the activity's list, empty-state image and toolbar to their views by id. Every view is
 * required, so a missing id makes ButterKnife throw. unbind clears the three fields and the stored
 * activity, and a second call fails with IllegalStateException.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PaymentHistoryActivity_ViewBinding implements Unbinder {
  private PaymentHistoryActivity target;

  @UiThread
  public PaymentHistoryActivity_ViewBinding(PaymentHistoryActivity target) {
    // Searching the window's decor view reaches every view placed there by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentHistoryActivity_ViewBinding(PaymentHistoryActivity target, View source) {
    this.target = target;

    target.paymentList = Utils.findRequiredViewAsType(source, R.id.rv_paymentHistory, "field 'paymentList'", RecyclerView.class);
    target.noCall = Utils.findRequiredViewAsType(source, R.id.iv_noCall, "field 'noCall'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentList = null;
    target.noCall = null;
    target.toolbar = null;
  }
}
