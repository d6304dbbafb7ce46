/*
 * Wires a payment history row holder to its views: the constructor looks up each of six views by
 * id inside the row view and stores it in the holder's public field, and unbind sets those fields
 * back to null. Every lookup is required, so a row layout that lacks any of the ids makes
 * ButterKnife throw during construction. The holder reference is kept only until unbind, which can
 * succeed once.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PaymentHistoryAdapter$PaymentHistoryHolder_ViewBinding implements Unbinder {
  private PaymentHistoryAdapter.PaymentHistoryHolder target;

  @UiThread
  public PaymentHistoryAdapter$PaymentHistoryHolder_ViewBinding(PaymentHistoryAdapter.PaymentHistoryHolder target,
      View source) {
    this.target = target;

    target.featureName = Utils.findRequiredViewAsType(source, R.id.tv_featureName, "field 'featureName'", TextView.class);
    target.orderID = Utils.findRequiredViewAsType(source, R.id.tv_orderID, "field 'orderID'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'amount'", TextView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.tv_startDate, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'endDate'", TextView.class);
    target.barColor = Utils.findRequiredView(source, R.id.barColor, "field 'barColor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentHistoryAdapter.PaymentHistoryHolder target = this.target;
    // A second unbind finds the target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureName = null;
    target.orderID = null;
    target.amount = null;
    target.startDate = null;
    target.endDate = null;
    target.barColor = null;
  }
}
