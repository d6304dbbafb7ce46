/*
 * Connects the two view fields of FragmentPodcastDetail to views in an inflated layout, looked up
 * by ID, and clears them again on unbind.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.podcast;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;
import com.hugomatilla.audioplayerview.AudioPlayerView;

public class FragmentPodcastDetail_ViewBinding implements Unbinder {
  private FragmentPodcastDetail target;

  @UiThread
  public FragmentPodcastDetail_ViewBinding(FragmentPodcastDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the ID is missing or the
    // view has another type.
    target.conversationWebview = Utils.findRequiredViewAsType(source, R.id.conversationWebview, "field 'conversationWebview'", WebView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", AudioPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPodcastDetail target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationWebview = null;
    target.playerView = null;
  }
}
