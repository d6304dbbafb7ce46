/*
 * Connects an EarnActivity to its layout. The constructor looks up the credit text view and the
 * toolbar by id and stores them in the activity's fields. It also routes clicks on the ads button
 * to watchVideo through a debouncing listener. unbind reverses all of this once; a second call
 * throws.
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

public class EarnActivity_ViewBinding implements Unbinder {
  private EarnActivity target;

  private View watchVideoView;

  @UiThread
  public EarnActivity_ViewBinding(EarnActivity target) {
    // The window's decor view is the lookup root, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarnActivity_ViewBinding(final EarnActivity target, View source) {
    this.target = target;

    View view;
    target.totalCredit = Utils.findRequiredViewAsType(source, R.id.tv_totalCredits, "field 'totalCredit'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_viewAds, "method 'watchVideo'");
    // Kept only so unbind can detach the click listener from the same button later.
    watchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watchVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalCredit = null;
    target.toolbar = null;

    watchVideoView.setOnClickListener(null);
    watchVideoView = null;
  }
}
