/*
 * Connects GenderSelectionActivity's annotated fields and click methods to views in its layout,
 * and undoes that on unbind. The constructor finds each required view by id and fills the two tick
 * images and the toolbar. It then wraps onMaleClick, onFemaleClick and onSaveClick in debouncing
 * listeners and keeps each clicked view in a field so unbind can detach it later. unbind works
 * only once, because it clears the target reference before anything else.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GenderSelectionActivity_ViewBinding implements Unbinder {
  private GenderSelectionActivity target;

  private View view2131362549;

  private View view2131362548;

  private View view2131362827;

  @UiThread
  public GenderSelectionActivity_ViewBinding(GenderSelectionActivity target) {
    // Using the window's decor view as the search root lets any view in the activity's content
    // layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenderSelectionActivity_ViewBinding(final GenderSelectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is missing or the
    // view has another type, so a layout without these ids fails at bind time.
    target.femaleTick = Utils.findRequiredViewAsType(source, R.id.iv_tick_femal, "field 'femaleTick'", ImageView.class);
    target.maleTick = Utils.findRequiredViewAsType(source, R.id.iv_tick_male, "field 'maleTick'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_maleLayout, "method 'onMaleClick'");
    view2131362549 = view;
    // The debouncing listener ignores a click that comes right after another one, which keeps a
    // quick double tap from running a handler twice, for example two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_femaleLayout, "method 'onFemaleClick'");
    view2131362548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFemaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saveGender, "method 'onSaveClick'");
    view2131362827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind call fail the null check above.
    this.target = null;

    target.femaleTick = null;
    target.maleTick = null;
    target.toolbar = null;

    // Removing each listener drops the anonymous class that holds a reference to the activity.
    view2131362549.setOnClickListener(null);
    view2131362549 = null;
    view2131362548.setOnClickListener(null);
    view2131362548 = null;
    view2131362827.setOnClickListener(null);
    view2131362827 = null;
  }
}
