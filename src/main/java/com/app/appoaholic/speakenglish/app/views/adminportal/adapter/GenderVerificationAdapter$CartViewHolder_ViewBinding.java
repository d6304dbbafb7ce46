/*
 * Connects a gender verification row's six TextViews to the holder's fields and clears them again.
 * The constructor looks each view up by id inside the row. unbind nulls the same fields so the
 * holder no longer keeps the views, and it may run only once per binding.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GenderVerificationAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private GenderVerificationAdapter.CartViewHolder target;

  @UiThread
  public GenderVerificationAdapter$CartViewHolder_ViewBinding(GenderVerificationAdapter.CartViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not a TextView, and the
    // message names the field, so the layout and the fields must stay in step.
    target.message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'message'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'email'", TextView.class);
    target.audio = Utils.findRequiredViewAsType(source, R.id.tv_playNow, "field 'audio'", TextView.class);
    target.genderChange = Utils.findRequiredViewAsType(source, R.id.tv_changeGender, "field 'genderChange'", TextView.class);
    target.approve = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'approve'", TextView.class);
    target.disapprove = Utils.findRequiredViewAsType(source, R.id.tv_disapprove, "field 'disapprove'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderVerificationAdapter.CartViewHolder target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.email = null;
    target.audio = null;
    target.genderChange = null;
    target.approve = null;
    target.disapprove = null;
  }
}
