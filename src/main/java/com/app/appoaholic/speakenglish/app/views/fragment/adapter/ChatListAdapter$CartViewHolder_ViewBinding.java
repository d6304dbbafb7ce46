/*
 * Finds the chat-list row's name, email, date, new-message marker and card by ID in the row view
 * and assigns them to the holder's public fields; unbind nulls them so the holder stops
 * referencing the views. findRequiredViewAsType throws if any ID is absent or has a different view
 * type, so chat_all_list_item must define all five.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class ChatListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.CartViewHolder target;

  @UiThread
  public ChatListAdapter$CartViewHolder_ViewBinding(ChatListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.callerName = Utils.findRequiredViewAsType(source, R.id.tv_wordName, "field 'callerName'", TextView.class);
    target.callerEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'callerEmail'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'date'", TextView.class);
    target.newMessage = Utils.findRequiredViewAsType(source, R.id.iv_newMessage, "field 'newMessage'", ImageView.class);
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.clickCard, "field 'clickCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListAdapter.CartViewHolder target = this.target;
    // Guards against unbinding twice: the first call nulls target, so a second throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callerName = null;
    target.callerEmail = null;
    target.date = null;
    target.newMessage = null;
    target.clickCard = null;
  }
}
