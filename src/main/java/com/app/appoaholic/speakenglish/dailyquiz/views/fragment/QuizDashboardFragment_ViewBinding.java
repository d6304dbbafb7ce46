/*
 * Connects QuizDashboardFragment's fields and click handlers to its inflated view. The constructor
 * finds each field's view by ID and fails if one is missing or has the wrong type. It wires
 * tv_playNow to onPlayNow and infoLayout to onInfoClick through debouncing listeners. It keeps
 * those two views so that unbind, after nulling the fields, can remove their listeners.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class QuizDashboardFragment_ViewBinding implements Unbinder {
  private QuizDashboardFragment target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View playNowView;

  private View infoLayoutView;

  @UiThread
  public QuizDashboardFragment_ViewBinding(final QuizDashboardFragment target, View source) {
    this.target = target;

    View view;
    target.quizAviliableLayout = Utils.findRequiredViewAsType(source, R.id.quizAviliableLayout, "field 'quizAviliableLayout'", RelativeLayout.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", RelativeLayout.class);
    target.winnerLayout = Utils.findRequiredViewAsType(source, R.id.winnerLayout, "field 'winnerLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_close, "field 'messageTitle'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    target.winnerList = Utils.findRequiredViewAsType(source, R.id.rv_winnerList, "field 'winnerList'", RecyclerView.class);
    // tv_playNow both fills a field and takes clicks, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_playNow, "field 'playNow' and method 'onPlayNow'");
    target.playNow = Utils.castView(view, R.id.tv_playNow, "field 'playNow'", TextView.class);
    playNowView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not load QuizFragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayNow();
      }
    });
    // infoLayout has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.infoLayout, "method 'onInfoClick'");
    infoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizDashboardFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quizAviliableLayout = null;
    target.messageLayout = null;
    target.winnerLayout = null;
    target.title = null;
    target.messageTitle = null;
    target.desc = null;
    target.winnerList = null;
    target.playNow = null;

    // Removing the listeners keeps a click after unbind from calling into the fragment.
    playNowView.setOnClickListener(null);
    playNowView = null;
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
  }
}
