/*
 * Sets ChatActivity's message and toolbar fields from views found by id under a root view, using
 * required lookups that throw when a view is missing or of the wrong type. It also sends btn_send
 * clicks to sendMessage through a debouncing listener. unbind clears the fields and listener and
 * throws if it is called a second time.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    private View view7f0a0097;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Uses the window's decor view as the root for the search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        View view;
        target.message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'message'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
        // The button is kept in view7f0a0097 so that unbind can remove its click listener.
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
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.message = null;
        target.toolbar = null;

        view7f0a0097.setOnClickListener(null);
        view7f0a0097 = null;
    }
}
