/*
 * Connects QuizFragment's four view fields to views in its inflated layout by ID, casting each
 * view to the field's type, and unbind clears them again. ButterKnife.bind in QuizFragment reaches
 * this constructor, so the fields are set before init runs.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class QuizFragment_ViewBinding implements Unbinder {
  private QuizFragment target;

  @UiThread
  public QuizFragment_ViewBinding(QuizFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the layout or the view has another type, so a
    // layout change fails at bind time rather than later.
    target.answerRV = Utils.findRequiredViewAsType(source, R.id.rv_answers, "field 'answerRV'", RecyclerView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'question'", TextView.class);
    target.tickCount = Utils.findRequiredViewAsType(source, R.id.tv_tickCount, "field 'tickCount'", TextView.class);
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.circularProgressBar, "field 'circularProgressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizFragment target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerRV = null;
    target.question = null;
    target.tickCount = null;
    target.circularProgressBar = null;
  }
}
