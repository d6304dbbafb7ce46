/*
 * Fills the message, play-now and audio player fields of a TwisterListAdapter row holder by id
 * from its layout, and clears them on unbind. Each lookup throws, naming the field, if the id is
 * absent or has another type. unbind may run only once: a second call finds the target already
 * cleared and throws.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;
import com.hugomatilla.audioplayerview.AudioPlayerView;

public class TwisterListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private TwisterListAdapter.CartViewHolder target;

  @UiThread
  public TwisterListAdapter$CartViewHolder_ViewBinding(TwisterListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'message'", TextView.class);
    target.audio = Utils.findRequiredViewAsType(source, R.id.tv_playNow, "field 'audio'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", AudioPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwisterListAdapter.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.audio = null;
    target.playerView = null;
  }
}
