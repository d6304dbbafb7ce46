/*
 * Connects the fields of an EnglishTipsListAdapter.CartViewHolder to the views in its item layout,
 * and releases them later. ButterKnife.bind in the holder's constructor creates this binding. The
 * constructor fills the four fields by id, and unbind sets them back to null.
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

public class EnglishTipsListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private EnglishTipsListAdapter.CartViewHolder target;

  @UiThread
  public EnglishTipsListAdapter$CartViewHolder_ViewBinding(EnglishTipsListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given type, so
    // a layout that does not match fails as soon as the holder is built.
    target.tipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tipsTitle'", TextView.class);
    target.tipsDesc = Utils.findRequiredViewAsType(source, R.id.tv_tips_desc, "field 'tipsDesc'", TextView.class);
    target.snNumber = Utils.findRequiredViewAsType(source, R.id.tv_tips_sn, "field 'snNumber'", TextView.class);
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'clickCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishTipsListAdapter.CartViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsTitle = null;
    target.tipsDesc = null;
    target.snNumber = null;
    target.clickCard = null;
  }
}
