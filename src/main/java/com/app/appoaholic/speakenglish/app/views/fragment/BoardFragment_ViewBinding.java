/*
 * Connects BoardFragment's view fields to the views in an inflated layout and routes taps on the
 * next button to onNextClick. The constructor fills the fields and keeps the button in
 * view7f0a02f1. Later, unbind clears the fields and detaches the click listener, and it may run
 * only once per binding.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class BoardFragment_ViewBinding implements Unbinder {
  private BoardFragment target;

  private View view7f0a02f1;

  @UiThread
  public BoardFragment_ViewBinding(final BoardFragment target, View source) {
    this.target = target;

    View view;
    // The button is both a field and a click target, so it is looked up once, cast to Button and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_btn_next, "field 'next' and method 'onNextClick'");
    target.next = Utils.castView(view, R.id.rl_btn_next, "field 'next'", Button.class);
    view7f0a02f1 = view;
    // The debouncing listener ignores further taps until the current one has been handled on the
    // main thread, so a quick double tap fires onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.indicator1 = Utils.findRequiredViewAsType(source, R.id.indicator1, "field 'indicator1'", ImageView.class);
    target.indicator2 = Utils.findRequiredViewAsType(source, R.id.indicator2, "field 'indicator2'", ImageView.class);
    target.indicator3 = Utils.findRequiredViewAsType(source, R.id.indicator3, "field 'indicator3'", ImageView.class);
    target.screenLogo = Utils.findRequiredViewAsType(source, R.id.iv_screenLogo, "field 'screenLogo'", ImageView.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screenTitle, "field 'screenTitle'", TextView.class);
    target.screenDesc = Utils.findRequiredViewAsType(source, R.id.tv_screenDesc, "field 'screenDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardFragment target = this.target;
    // A second unbind throws rather than touching a fragment that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.indicator1 = null;
    target.indicator2 = null;
    target.indicator3 = null;
    target.screenLogo = null;
    target.screenTitle = null;
    target.screenDesc = null;

    // The listener reaches the fragment through target, so clearing it stops the button from
    // keeping the fragment reachable.
    view7f0a02f1.setOnClickListener(null);
    view7f0a02f1 = null;
  }
}
