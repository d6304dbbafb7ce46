/*
 * Connects CartViewHolder's single message TextView to R.id.tv_message in a blocked-user row, and
 * unbind clears that field again.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class BlockedUserListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private BlockedUserListAdapter.CartViewHolder target;

  @UiThread
  public BlockedUserListAdapter$CartViewHolder_ViewBinding(BlockedUserListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockedUserListAdapter.CartViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
  }
}
