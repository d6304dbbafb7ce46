/*
 * Connects the title, description and card fields of a PodcastListAdapter.CartViewHolder to views
 * in its item layout, and sets them back to null on unbind. Every lookup is required, so a missing
 * id or a wrong view type throws while the holder is built.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PodcastListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private PodcastListAdapter.CartViewHolder target;

  @UiThread
  public PodcastListAdapter$CartViewHolder_ViewBinding(PodcastListAdapter.CartViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.clickCard, "field 'clickCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastListAdapter.CartViewHolder target = this.target;
    // target doubles as the bound flag: once it is null, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.clickCard = null;
  }
}
