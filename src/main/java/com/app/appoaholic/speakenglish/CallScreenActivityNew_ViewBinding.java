/*
 * Connects views in a layout to fields of CallScreenActivityNew and routes three of them to its
 * click handlers: the loudspeaker icon, the call button layout and the mic icon. The constructor
 * does every lookup at once and throws if any id is missing or has the wrong view type. unbind
 * later nulls each bound field and detaches the three listeners. A binding can be unbound only
 * once, since a second call throws.
 */
package com.app.appoaholic.speakenglish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CallScreenActivityNew_ViewBinding implements Unbinder {
  private CallScreenActivityNew target;

  private View loudSpeakerView;

  private View callButtonLayoutView;

  private View holdIconView;

  @UiThread
  public CallScreenActivityNew_ViewBinding(CallScreenActivityNew target) {
    // Using the decor view as the root searches the whole window for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallScreenActivityNew_ViewBinding(final CallScreenActivityNew target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the error message thrown when the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_loudSpeaker, "field 'loudSpeaker' and method 'onLoudSpeakerClick'");
    target.loudSpeaker = Utils.castView(view, R.id.iv_loudSpeaker, "field 'loudSpeaker'", ImageView.class);
    // Kept so unbind can remove this view's listener.
    loudSpeakerView = view;
    // The debouncing listener ignores further clicks until its reset has been posted back to the
    // main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoudSpeakerClick();
      }
    });
    // Finds and casts in one call; a view of another type throws, and the message names the field.
    target.endCallButton = Utils.findRequiredViewAsType(source, R.id.hangupButton, "field 'endCallButton'", TextView.class);
    target.speakerLayout = Utils.findRequiredViewAsType(source, R.id.speakerLayout, "field 'speakerLayout'", LinearLayout.class);
    target.muteLayout = Utils.findRequiredViewAsType(source, R.id.muteLayout, "field 'muteLayout'", LinearLayout.class);
    target.speakerLbl = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'speakerLbl'", TextView.class);
    target.muteLbl = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'muteLbl'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.iv_userImage, "field 'userImage'", ImageView.class);
    target.remainingLayout = Utils.findRequiredViewAsType(source, R.id.remaingLayout, "field 'remainingLayout'", LinearLayout.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remainingTime, "field 'remainingTime'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.callButtonLayout, "field 'callButtonLayout' and method 'onCancelClick'");
    target.callButtonLayout = Utils.castView(view, R.id.callButtonLayout, "field 'callButtonLayout'", LinearLayout.class);
    callButtonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // Plain bindings have no listener, so only the three clickable views are remembered in fields.
    target.callReceiveIconsLayout = Utils.findRequiredViewAsType(source, R.id.receivedLayoutIcons, "field 'callReceiveIconsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'holdIcon' and method 'onHoldButtonClick'");
    target.holdIcon = Utils.castView(view, R.id.iv_mic, "field 'holdIcon'", ImageView.class);
    holdIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHoldButtonClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallScreenActivityNew target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeated call hits the guard above.
    this.target = null;

    target.loudSpeaker = null;
    target.endCallButton = null;
    target.speakerLayout = null;
    target.muteLayout = null;
    target.speakerLbl = null;
    target.muteLbl = null;
    target.userImage = null;
    target.remainingLayout = null;
    target.remainingTime = null;
    target.container = null;
    target.callButtonLayout = null;
    target.callReceiveIconsLayout = null;
    target.holdIcon = null;
    target.toolbar = null;

    // Removing the listeners drops their references to the activity.
    loudSpeakerView.setOnClickListener(null);
    loudSpeakerView = null;
    callButtonLayoutView.setOnClickListener(null);
    callButtonLayoutView = null;
    holdIconView.setOnClickListener(null);
    holdIconView = null;
  }
}
