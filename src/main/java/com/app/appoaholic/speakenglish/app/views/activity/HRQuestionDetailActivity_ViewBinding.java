/*
 * Performs ButterKnife's field injection for HRQuestionDetailActivity: the constructor copies
 * three views from a view tree into the activity's public fields, and unbind clears them again.
 * The one-argument constructor searches the activity window's decor view.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class HRQuestionDetailActivity_ViewBinding implements Unbinder {
    private HRQuestionDetailActivity target;

    @UiThread
    public HRQuestionDetailActivity_ViewBinding(HRQuestionDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HRQuestionDetailActivity_ViewBinding(HRQuestionDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted text names the field in that error.
        target.questionDetail = Utils.findRequiredViewAsType(source, R.id.wv_questionDetail, "field 'questionDetail'", WebView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HRQuestionDetailActivity target = this.target;
        // Calling unbind a second time throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.questionDetail = null;
        target.bottomLayout = null;
        target.toolbar = null;
    }
}
