/*
 * Looks up the blocked-user list's RecyclerView by id and assigns it to the fragment's
 * twisterRecycler field. unbind nulls that field and may run only once.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class BlockedUserFragment_ViewBinding implements Unbinder {
  private BlockedUserFragment target;

  @UiThread
  public BlockedUserFragment_ViewBinding(BlockedUserFragment target, View source) {
    this.target = target;

    // Throws if rv_podcastList is absent from the layout or is not a RecyclerView.
    target.twisterRecycler = Utils.findRequiredViewAsType(source, R.id.rv_podcastList, "field 'twisterRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockedUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twisterRecycler = null;
  }
}
