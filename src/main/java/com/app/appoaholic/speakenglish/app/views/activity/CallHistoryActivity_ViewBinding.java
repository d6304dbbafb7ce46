/*
 * Sets CallHistoryActivity's four view fields from views found by id under a root view, using
 * required lookups that throw when a view is missing or of the wrong type. It also sends
 * tv_loadMore clicks to loadMore through a debouncing listener. unbind undoes this once; a second
 * call throws IllegalStateException.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class CallHistoryActivity_ViewBinding implements Unbinder {
    private CallHistoryActivity target;

    private View view7f0a03e0;

    @UiThread
    public CallHistoryActivity_ViewBinding(CallHistoryActivity target) {
        // Uses the window's decor view as the root for the search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CallHistoryActivity_ViewBinding(CallHistoryActivity target, View source) {
        this.target = target;

        View view;
        // The text argument names the field in the exception raised when the view is missing or of
        // another type.
        target.callList = Utils.findRequiredViewAsType(source, R.id.rv_calllist, "field 'callList'", RecyclerView.class);
        target.noCall = Utils.findRequiredViewAsType(source, R.id.tv_noCall, "field 'noCall'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
        // The view is kept in view7f0a03e0 so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_loadMore, "method 'loadMore'");
        view7f0a03e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loadMore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CallHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind call fail at the check above.
        this.target = null;

        target.callList = null;
        target.noCall = null;
        target.bottomLayout = null;
        target.toolbar = null;

        view7f0a03e0.setOnClickListener(null);
        view7f0a03e0 = null;
    }
}
