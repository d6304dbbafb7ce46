/*
 * Fills GrammerLessonActivity's ad container, list and toolbar fields from its layout by id, and
 * clears them on unbind. No click listeners are set, so unbinding only nulls these fields. A
 * second unbind throws because the target reference is cleared first.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GrammerLessonActivity_ViewBinding implements Unbinder {
  private GrammerLessonActivity target;

  @UiThread
  public GrammerLessonActivity_ViewBinding(GrammerLessonActivity target) {
    // The search starts from the window's decor view, so it covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrammerLessonActivity_ViewBinding(GrammerLessonActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or the view has another type.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
    target.grammerList = Utils.findRequiredViewAsType(source, R.id.grammerList, "field 'grammerList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrammerLessonActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLayout = null;
    target.grammerList = null;
    target.toolbar = null;
  }
}
