/*
 * Binds ChatFragment's message field and recycler view to the inflated layout and sends taps on
 * btn_send to sendMessage. The send button is kept in view7f0a0097 only so that unbind can detach
 * its listener. unbind nulls the two fields and may run only once.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View view7f0a0097;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'message'", TextView.class);
    target.historyRecycleView = Utils.findRequiredViewAsType(source, R.id.wordRecycler, "field 'historyRecycleView'", RecyclerView.class);
    // The send button has no field on the fragment, so only its click listener is set.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendMessage'");
    view7f0a0097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // Calling unbind twice throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.historyRecycleView = null;

    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
  }
}
