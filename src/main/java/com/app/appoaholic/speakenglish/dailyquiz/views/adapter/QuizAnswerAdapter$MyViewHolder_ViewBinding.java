/*
 * Binds and releases the two text views of a QuizAnswerAdapter row. The constructor finds
 * tv_answer and tv_sno in the row view and assigns them to the holder, and it fails if either view
 * is missing or has the wrong type. unbind nulls both fields.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class QuizAnswerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuizAnswerAdapter.MyViewHolder target;

  @UiThread
  public QuizAnswerAdapter$MyViewHolder_ViewBinding(QuizAnswerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'answer'", TextView.class);
    target.sno = Utils.findRequiredViewAsType(source, R.id.tv_sno, "field 'sno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizAnswerAdapter.MyViewHolder target = this.target;
    // Target is cleared before the fields, so a second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answer = null;
    target.sno = null;
  }
}
