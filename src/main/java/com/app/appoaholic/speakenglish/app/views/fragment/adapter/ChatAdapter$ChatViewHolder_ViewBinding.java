/*
 * Looks up the chat row's sender icon, receiver icon and message text by ID in the row view and
 * writes them into the holder's public fields; unbind nulls them again. findRequiredViewAsType
 * throws if an ID is absent or holds a different view type, so the row layout must contain all
 * three.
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

public class ChatAdapter$ChatViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ChatViewHolder target;

  @UiThread
  public ChatAdapter$ChatViewHolder_ViewBinding(ChatAdapter.ChatViewHolder target, View source) {
    this.target = target;

    target.senderIcon = Utils.findRequiredViewAsType(source, R.id.iv_sender, "field 'senderIcon'", ImageView.class);
    target.receiverIcon = Utils.findRequiredViewAsType(source, R.id.iv_receiver, "field 'receiverIcon'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.tv_mesz, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ChatViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderIcon = null;
    target.receiverIcon = null;
    target.message = null;
  }
}
