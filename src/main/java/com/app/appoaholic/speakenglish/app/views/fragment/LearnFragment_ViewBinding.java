/*
 * Binds LearnFragment's three lists and its ad container by id from the given source view, and
 * routes clicks on cvStartPlay to target.onGameClick; unbind reverses all of it. Each lookup
 * throws if the id is absent or the view is of another type, naming the quoted field or method in
 * the message.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View view7f080087;

  @UiThread
  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    View view;
    target.rvReadingSkill = Utils.findRequiredViewAsType(source, R.id.rv_learn, "field 'rvReadingSkill'", RecyclerView.class);
    target.rvListeningSkill = Utils.findRequiredViewAsType(source, R.id.rv_listening, "field 'rvListeningSkill'", RecyclerView.class);
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cvStartPlay, "method 'onGameClick'");
    view7f080087 = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables on the main
    // thread, so a quick double tap calls onGameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGameClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFragment target = this.target;
    // A second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReadingSkill = null;
    target.rvListeningSkill = null;
    target.rvMore = null;
    target.adsLayout = null;

    view7f080087.setOnClickListener(null);
    view7f080087 = null;
  }
}
