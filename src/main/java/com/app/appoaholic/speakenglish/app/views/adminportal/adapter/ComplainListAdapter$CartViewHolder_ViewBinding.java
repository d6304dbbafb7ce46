/*
 * Connects the four public fields of ComplainListAdapter.CartViewHolder to a tips row: the title,
 * the description, the serial number and the clickable card. unbind nulls all four fields
 * afterwards.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class ComplainListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private ComplainListAdapter.CartViewHolder target;

  @UiThread
  public ComplainListAdapter$CartViewHolder_ViewBinding(ComplainListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.tipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tipsTitle'", TextView.class);
    target.tipsDesc = Utils.findRequiredViewAsType(source, R.id.tv_tips_desc, "field 'tipsDesc'", TextView.class);
    target.snNumber = Utils.findRequiredViewAsType(source, R.id.tv_tips_sn, "field 'snNumber'", TextView.class);
    // The card is looked up as a CardView, so the rootLayout id in the row layout must be a
    // CardView, or this throws.
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'clickCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainListAdapter.CartViewHolder target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsTitle = null;
    target.tipsDesc = null;
    target.snNumber = null;
    target.clickCard = null;
  }
}
