/*
 * Binds and releases the three views of a QuizWinnerAdapter row: the name text, the serial text
 * and the user icon. The constructor finds tv_winnerName, tv_sno and userICon in the row view and
 * assigns them to the holder, and it fails if any view is missing or has the wrong type. unbind
 * nulls all three fields.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class QuizWinnerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuizWinnerAdapter.MyViewHolder target;

  @UiThread
  public QuizWinnerAdapter$MyViewHolder_ViewBinding(QuizWinnerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.winnerName = Utils.findRequiredViewAsType(source, R.id.tv_winnerName, "field 'winnerName'", TextView.class);
    target.sno = Utils.findRequiredViewAsType(source, R.id.tv_sno, "field 'sno'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userICon, "field 'userIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizWinnerAdapter.MyViewHolder target = this.target;
    // Target is cleared before the fields, so a second unbind throws rather than acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.winnerName = null;
    target.sno = null;
    target.userIcon = null;
  }
}
