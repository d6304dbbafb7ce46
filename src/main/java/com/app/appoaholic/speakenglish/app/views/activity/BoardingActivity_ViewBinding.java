/*
 * Connects the views of BoardingActivity's layout to its fields and routes clicks on both
 * videoView and footerLayout to goForRegistrationPage. The two clickable views are also kept here
 * so that unbind can detach their listeners.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class BoardingActivity_ViewBinding implements Unbinder {
    private BoardingActivity target;

    private View videoViewView;
    private View footerLayoutView;

    @UiThread
    public BoardingActivity_ViewBinding(BoardingActivity target) {
        // Looks views up from the activity's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoardingActivity_ViewBinding(final BoardingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, so
        // layout changes must keep these ids.
        target.container = Utils.findRequiredViewAsType(source, R.id.onBoard_container, "field 'container'", ViewPager.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'rootLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'goForRegistrationPage'");
        target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", VideoView.class);
        videoViewView = view;
        // The debouncing listener drops repeat taps that arrive before clicks are re-enabled on
        // the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goForRegistrationPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.footerLayout, "field 'startNow' and method 'goForRegistrationPage'");
        target.startNow = Utils.castView(view, R.id.footerLayout, "field 'startNow'", RelativeLayout.class);
        footerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goForRegistrationPage();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BoardingActivity target = this.target;
        // A second unbind throws because target is cleared below. Detaching the listeners leaves
        // the views holding no reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.rootLayout = null;
        target.videoView = null;
        target.startNow = null;

        videoViewView.setOnClickListener(null);
        videoViewView = null;
        footerLayoutView.setOnClickListener(null);
        footerLayoutView = null;
    }
}
