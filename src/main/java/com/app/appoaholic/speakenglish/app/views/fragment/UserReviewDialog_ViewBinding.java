/*
 * Connects UserReviewDialog to its inflated layout. The constructor looks up each required view,
 * assigns the dialog's fields and installs click listeners that forward to onReasonClicked,
 * reportAbuse or onDialogFinish. Each view that gets a listener is also kept in a private field so
 * unbind can later detach it. unbind may run only once: it nulls the dialog's view fields, removes
 * the listeners and drops the saved views.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class UserReviewDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks this binding as already released.
   */
  private UserReviewDialog target;

  /**
   * The twelve private view fields each hold one view that received a listener (ten chips, submit
   * and cancel), so unbind can remove exactly those listeners.
   */
  private View view2131362821;

  private View view2131362818;

  private View view2131362825;

  private View view2131362824;

  private View view2131362817;

  private View view2131362822;

  private View view2131362820;

  private View view2131362819;

  private View view2131362823;

  private View view2131362826;

  private View view2131361950;

  private View view2131362748;

  /**
   * Runs on the UI thread, and source must contain every id looked up below. findRequiredView
   * throws if one is missing, so a layout without one of these views fails when bound, not when
   * clicked.
   */
  @UiThread
  public UserReviewDialog_ViewBinding(final UserReviewDialog target, View source) {
    this.target = target;

    View view;
    // messageEdit and ratingBar are only assigned to the dialog; neither gets a listener.
    target.messageEdit = Utils.findRequiredViewAsType(source, R.id.et_feedbackMesz, "field 'messageEdit'", EditText.class);
    // The description string appears in the error raised if the view is missing or cannot be cast
    // to the field's type.
    view = Utils.findRequiredView(source, R.id.tv_report_network, "field 'networkIssue' and method 'onReasonClicked'");
    target.networkIssue = Utils.castView(view, R.id.tv_report_network, "field 'networkIssue'", TextView.class);
    view2131362821 = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a fast double tap reaches the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to TextView, the parameter type onReasonClicked
        // declares. The same handler is wired to all ten chips in this constructor.
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_audio, "field 'audioIssue' and method 'onReasonClicked'");
    target.audioIssue = Utils.castView(view, R.id.tv_report_audio, "field 'audioIssue'", TextView.class);
    view2131362818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_unwilling, "field 'unwillingIssue' and method 'onReasonClicked'");
    target.unwillingIssue = Utils.castView(view, R.id.tv_report_unwilling, "field 'unwillingIssue'", TextView.class);
    view2131362825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_rude, "field 'rudeIssue' and method 'onReasonClicked'");
    target.rudeIssue = Utils.castView(view, R.id.tv_report_rude, "field 'rudeIssue'", TextView.class);
    view2131362824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_abusive, "field 'abusiveIssue' and method 'onReasonClicked'");
    target.abusiveIssue = Utils.castView(view, R.id.tv_report_abusive, "field 'abusiveIssue'", TextView.class);
    view2131362817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_offensive, "field 'offensiveIssue' and method 'onReasonClicked'");
    target.offensiveIssue = Utils.castView(view, R.id.tv_report_offensive, "field 'offensiveIssue'", TextView.class);
    view2131362822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_good, "field 'goodUser' and method 'onReasonClicked'");
    target.goodUser = Utils.castView(view, R.id.tv_report_good, "field 'goodUser'", TextView.class);
    view2131362820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_average, "field 'averageUser' and method 'onReasonClicked'");
    target.averageUser = Utils.castView(view, R.id.tv_report_average, "field 'averageUser'", TextView.class);
    view2131362819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_poor, "field 'poorUser' and method 'onReasonClicked'");
    target.poorUser = Utils.castView(view, R.id.tv_report_poor, "field 'poorUser'", TextView.class);
    view2131362823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    // This is the last of the ten chips; each follows the same steps of find, cast into the dialog
    // field, save for unbind and attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_report_wronggender, "field 'wrongGender' and method 'onReasonClicked'");
    target.wrongGender = Utils.castView(view, R.id.tv_report_wronggender, "field 'wrongGender'", TextView.class);
    view2131362826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb_userrating, "field 'ratingBar'", RatingBar.class);
    // The submit button binds only a method, so no dialog field is set, but the view is still
    // saved so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit_report, "method 'reportAbuse'");
    view2131361950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportAbuse();
      }
    });
    // Cancel is bound the same way as submit, forwarding to onDialogFinish.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onDialogFinish'");
    view2131362748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeated unbind fail at once instead of touching
    // the views again.
    this.target = null;

    // Clearing the dialog's fields drops its references to the views; any use of them after unbind
    // finds null.
    target.messageEdit = null;
    target.networkIssue = null;
    target.audioIssue = null;
    target.unwillingIssue = null;
    target.rudeIssue = null;
    target.abusiveIssue = null;
    target.offensiveIssue = null;
    target.goodUser = null;
    target.averageUser = null;
    target.poorUser = null;
    target.wrongGender = null;
    target.ratingBar = null;

    // Removing each listener stops clicks from reaching the dialog after unbind, and nulling the
    // saved view releases it.
    view2131362821.setOnClickListener(null);
    view2131362821 = null;
    view2131362818.setOnClickListener(null);
    view2131362818 = null;
    view2131362825.setOnClickListener(null);
    view2131362825 = null;
    view2131362824.setOnClickListener(null);
    view2131362824 = null;
    view2131362817.setOnClickListener(null);
    view2131362817 = null;
    view2131362822.setOnClickListener(null);
    view2131362822 = null;
    view2131362820.setOnClickListener(null);
    view2131362820 = null;
    view2131362819.setOnClickListener(null);
    view2131362819 = null;
    view2131362823.setOnClickListener(null);
    view2131362823 = null;
    view2131362826.setOnClickListener(null);
    view2131362826 = null;
    view2131361950.setOnClickListener(null);
    view2131361950 = null;
    view2131362748.setOnClickListener(null);
    view2131362748 = null;
  }
}
