/*
 * Binding that ButterKnife.bind uses for TwisterActivity: it looks up the toolbar and the bottom
 * ad strip under the window's decor view and stores them on the activity, and unbind clears both
 * fields and its own target.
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

public class TwisterActivity_ViewBinding implements Unbinder {
  private TwisterActivity target;

  @UiThread
  public TwisterActivity_ViewBinding(TwisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TwisterActivity_ViewBinding(TwisterActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwisterActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bottomLayout = null;
  }
}
