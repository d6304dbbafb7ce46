/*
 * Binds the userListRV field of GenderVerificationFragment by the rv_userList id when
 * ButterKnife.bind runs, and clears it on unbind.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GenderVerificationFragment_ViewBinding implements Unbinder {
  private GenderVerificationFragment target;

  @UiThread
  public GenderVerificationFragment_ViewBinding(GenderVerificationFragment target, View source) {
    this.target = target;

    target.userListRV = Utils.findRequiredViewAsType(source, R.id.rv_userList, "field 'userListRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderVerificationFragment target = this.target;
    // A second unbind throws instead of clearing again, because target was set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userListRV = null;
  }
}
