/*
 * Attaches the RecyclerView field of FragmentPodcastList to the view with ID rv_podcastList and
 * clears it on unbind.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.podcast;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class FragmentPodcastList_ViewBinding implements Unbinder {
  private FragmentPodcastList target;

  @UiThread
  public FragmentPodcastList_ViewBinding(FragmentPodcastList target, View source) {
    this.target = target;

    // Throws when the layout has no RecyclerView under that ID.
    target.podcastListRecycler = Utils.findRequiredViewAsType(source, R.id.rv_podcastList, "field 'podcastListRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPodcastList target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.podcastListRecycler = null;
  }
}
