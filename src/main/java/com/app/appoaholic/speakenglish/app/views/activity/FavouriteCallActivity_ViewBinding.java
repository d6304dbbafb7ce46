/*
 * Connects a FavouriteCallActivity to its layout. It assigns the empty-state layout and toolbar
 * fields by id. It also makes the add-callers button call onAddCallerClicked through a debouncing
 * listener, which drops rapid repeat clicks. unbind clears both fields, detaches the listener and
 * forgets the button; it may run only once.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class FavouriteCallActivity_ViewBinding implements Unbinder {
  private FavouriteCallActivity target;

  /**
   * Held only so unbind can remove the click listener from this button.
   */
  private View addCallersView;

  @UiThread
  public FavouriteCallActivity_ViewBinding(FavouriteCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavouriteCallActivity_ViewBinding(final FavouriteCallActivity target, View source) {
    this.target = target;

    View view;
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noFavouriteCallerLayout, "field 'noDataLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    // Throws if the tree has no btn_addCallers view, so the layout must contain it for the
    // activity to open.
    view = Utils.findRequiredView(source, R.id.btn_addCallers, "method 'onAddCallerClicked'");
    addCallersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCallerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataLayout = null;
    target.toolbar = null;

    addCallersView.setOnClickListener(null);
    addCallersView = null;
  }
}
