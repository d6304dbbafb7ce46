/*
 * Fills EnglishTipsActivity's adsLayout and toolbar fields from the view tree by id, failing if
 * either view is missing or of the wrong type. unbind nulls both fields again and may run only
 * once; a second call throws IllegalStateException.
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

public class EnglishTipsActivity_ViewBinding implements Unbinder {
  private EnglishTipsActivity target;

  @UiThread
  public EnglishTipsActivity_ViewBinding(EnglishTipsActivity target) {
    // Defaults the lookup root to the window's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnglishTipsActivity_ViewBinding(EnglishTipsActivity target, View source) {
    this.target = target;

    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsLayout = null;
    target.toolbar = null;
  }
}
