// Stand-in for com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder (not served here): collects the
// tutorial bubble's settings and shows it over the activity.
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Offers only part of the library builder's options: there is no arrow position, image or listener
 * setting here.
 */
public class BubbleShowCaseBuilder {

    final Activity activity;
    int backgroundColor = Color.argb(153, 0, 0, 0);
    String title;
    String description;
    BubbleShowCase.HighlightMode highlightMode = BubbleShowCase.HighlightMode.VIEW_LAYOUT;
    int titleTextSize = 16;
    int descriptionTextSize = 14;
    View targetView;

    public BubbleShowCaseBuilder(Activity activity) {
        this.activity = activity;
    }

    public BubbleShowCaseBuilder backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public BubbleShowCaseBuilder title(String title) {
        this.title = title;
        return this;
    }

    public BubbleShowCaseBuilder description(String description) {
        this.description = description;
        return this;
    }

    public BubbleShowCaseBuilder highlightMode(BubbleShowCase.HighlightMode highlightMode) {
        this.highlightMode = highlightMode;
        return this;
    }

    public BubbleShowCaseBuilder titleTextSize(int sp) {
        titleTextSize = sp;
        return this;
    }

    public BubbleShowCaseBuilder descriptionTextSize(int sp) {
        descriptionTextSize = sp;
        return this;
    }

    public BubbleShowCaseBuilder targetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public BubbleShowCase show() {
        BubbleShowCase showCase = new BubbleShowCase(this);
        showCase.show();
        return showCase;
    }
}
