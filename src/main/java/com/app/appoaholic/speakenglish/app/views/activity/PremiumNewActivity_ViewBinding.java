/*
 * Connects PremiumNewActivity's annotated fields to views in its layout and routes clicks on the
 * two price labels to onPurchaseGoogle and onPurchaseThirdParty. The one-argument constructor
 * searches the window's decor view. unbind nulls each field and detaches both click listeners, and
 * calling it twice throws IllegalStateException.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PremiumNewActivity_ViewBinding implements Unbinder {
  private PremiumNewActivity target;

  /**
   * Holds the tv_purchase view so unbind can clear its click listener.
   */
  private View view7f0a03f2;

  /**
   * Holds the tv_purchase_paytm view for the same reason.
   */
  private View view7f0a03f5;

  @UiThread
  public PremiumNewActivity_ViewBinding(PremiumNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumNewActivity_ViewBinding(final PremiumNewActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes this throw, with the quoted field description in the
    // message.
    target.premiumList = Utils.findRequiredViewAsType(source, R.id.rvPremiumList, "field 'premiumList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'pricePlaystore' and method 'onPurchaseGoogle'");
    target.pricePlaystore = Utils.castView(view, R.id.tv_purchase, "field 'pricePlaystore'", TextView.class);
    view7f0a03f2 = view;
    // The debouncing listener ignores a repeated click that comes before the first is handled, so
    // a fast double tap starts one purchase flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purchase_paytm, "field 'pricePaytm' and method 'onPurchaseThirdParty'");
    target.pricePaytm = Utils.castView(view, R.id.tv_purchase_paytm, "field 'pricePaytm'", TextView.class);
    view7f0a03f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseThirdParty();
      }
    });
    target.paytmLayout = Utils.findRequiredViewAsType(source, R.id.paytmLayout, "field 'paytmLayout'", LinearLayout.class);
    target.purchaseLayout = Utils.findRequiredViewAsType(source, R.id.purchaseLayout, "field 'purchaseLayout'", RelativeLayout.class);
    target.paymentTypeLogo = Utils.findRequiredViewAsType(source, R.id.iv_paymentType, "field 'paymentTypeLogo'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumNewActivity target = this.target;
    // target doubles as the bound flag: it is non-null until the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumList = null;
    target.pricePlaystore = null;
    target.pricePaytm = null;
    target.paytmLayout = null;
    target.purchaseLayout = null;
    target.paymentTypeLogo = null;
    target.toolbar = null;

    view7f0a03f2.setOnClickListener(null);
    view7f0a03f2 = null;
    view7f0a03f5.setOnClickListener(null);
    view7f0a03f5 = null;
  }
}
