/*
 * Fills GrammerActivity's list, ad container and toolbar fields from its layout by id, and clears
 * them on unbind. No click listeners are set, so unbinding only nulls these three fields. A second
 * unbind throws because the target reference is cleared first.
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

public class GrammerActivity_ViewBinding implements Unbinder {
  private GrammerActivity target;

  @UiThread
  public GrammerActivity_ViewBinding(GrammerActivity target) {
    // The search starts from the window's decor view, so it covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrammerActivity_ViewBinding(GrammerActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw, naming the field in the message.
    target.grammerList = Utils.findRequiredViewAsType(source, R.id.grammerList, "field 'grammerList'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrammerActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grammerList = null;
    target.bottomLayout = null;
    target.toolbar = null;
  }
}
