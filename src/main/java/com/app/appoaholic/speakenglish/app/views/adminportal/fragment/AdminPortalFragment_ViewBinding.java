/*
 * Wires the admin portal fragment's two clickable views to its click methods and detaches them on
 * unbind. References to both views are kept only so unbind can clear their listeners.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class AdminPortalFragment_ViewBinding implements Unbinder {
  private AdminPortalFragment target;

  private View blockUserLayoutView;

  private View genderVerificationView;

  @UiThread
  public AdminPortalFragment_ViewBinding(final AdminPortalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.blockUserLayout, "method 'onBlockUserClick'");
    blockUserLayoutView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive right after one has
    // been handled, so a quick double tap calls onBlockUserClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlockUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_genderVerification, "method 'onFemaleListClicked'");
    genderVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFemaleListClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws; after the first call, target and both views are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    blockUserLayoutView.setOnClickListener(null);
    blockUserLayoutView = null;
    genderVerificationView.setOnClickListener(null);
    genderVerificationView = null;
  }
}
