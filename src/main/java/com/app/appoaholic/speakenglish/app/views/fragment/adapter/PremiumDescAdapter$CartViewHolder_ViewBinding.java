/*
 * Connects a PremiumDescAdapter.CartViewHolder's description text and tick image to views in its
 * item layout, and clears them on unbind. Both views are required, so a missing id or a wrong view
 * type throws when the holder is built. A second unbind throws because target is already null.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PremiumDescAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private PremiumDescAdapter.CartViewHolder target;

  @UiThread
  public PremiumDescAdapter$CartViewHolder_ViewBinding(PremiumDescAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'description'", TextView.class);
    target.tickeIcon = Utils.findRequiredViewAsType(source, R.id.tick, "field 'tickeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumDescAdapter.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.tickeIcon = null;
  }
}
