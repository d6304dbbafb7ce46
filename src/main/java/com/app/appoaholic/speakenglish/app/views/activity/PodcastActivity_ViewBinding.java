/*
 * Copies PodcastActivity's toolbar and bottomAds views into its public fields when ButterKnife
 * binds it, and sets them to null on unbind. The one-argument constructor searches the activity
 * window's decor view. findRequiredViewAsType fails with an error naming the field if a view is
 * missing or has the wrong type.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PodcastActivity_ViewBinding implements Unbinder {
    private PodcastActivity target;

    @UiThread
    public PodcastActivity_ViewBinding(PodcastActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PodcastActivity_ViewBinding(PodcastActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PodcastActivity target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.bottomLayout = null;
    }
}
