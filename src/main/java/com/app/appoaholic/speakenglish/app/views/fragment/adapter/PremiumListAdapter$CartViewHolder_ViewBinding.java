/*
 * Fills the six view fields of a PremiumListAdapter row holder from its inflated layout, and
 * clears them again on unbind. The constructor looks each view up by id within source and stores
 * it straight into the holder's public fields. unbind drops both the link to the holder and every
 * field it set, so it may run only once per binding.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PremiumListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private PremiumListAdapter.CartViewHolder target;

  @UiThread
  public PremiumListAdapter$CartViewHolder_ViewBinding(PremiumListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source or belongs to another view type,
    // it throws and names the field in its message.
    target.packageName = Utils.findRequiredViewAsType(source, R.id.tv_basic, "field 'packageName'", TextView.class);
    target.packagePrice = Utils.findRequiredViewAsType(source, R.id.tv_price_basic, "field 'packagePrice'", TextView.class);
    target.packageCurrency = Utils.findRequiredViewAsType(source, R.id.priceLbl, "field 'packageCurrency'", TextView.class);
    target.packageDuration = Utils.findRequiredViewAsType(source, R.id.lblPeriod, "field 'packageDuration'", TextView.class);
    target.packageDescription = Utils.findRequiredViewAsType(source, R.id.tv_shortDesc, "field 'packageDescription'", TextView.class);
    target.descList = Utils.findRequiredViewAsType(source, R.id.rv_desc, "field 'descList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumListAdapter.CartViewHolder target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageName = null;
    target.packagePrice = null;
    target.packageCurrency = null;
    target.packageDuration = null;
    target.packageDescription = null;
    target.descList = null;
  }
}
