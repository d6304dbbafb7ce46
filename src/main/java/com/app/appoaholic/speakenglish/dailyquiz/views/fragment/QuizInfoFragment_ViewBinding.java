/*
 * Wires the tv_close view in QuizInfoFragment's layout to its onClose method and removes that
 * wiring on unbind. The view is kept in view7f0a03bf only so that unbind can detach its listener.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class QuizInfoFragment_ViewBinding implements Unbinder {
  private QuizInfoFragment target;

  private View view7f0a03bf;

  @UiThread
  public QuizInfoFragment_ViewBinding(final QuizInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClose'");
    view7f0a03bf = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the main thread handles
    // its next message, so a double tap does not run onClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops the click handler's reference to target.
    view7f0a03bf.setOnClickListener(null);
    view7f0a03bf = null;
  }
}
