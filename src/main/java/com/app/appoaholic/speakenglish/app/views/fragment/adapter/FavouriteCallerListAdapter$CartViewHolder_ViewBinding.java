/*
 * Connects the two fields of a FavouriteCallerListAdapter.CartViewHolder to views in its item
 * layout and releases them on unbind. The field clickCard is bound to the view with id iv_delete
 * as an ImageView. A missing id or another view type throws when the holder is built.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class FavouriteCallerListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private FavouriteCallerListAdapter.CartViewHolder target;

  @UiThread
  public FavouriteCallerListAdapter$CartViewHolder_ViewBinding(FavouriteCallerListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.orderName = Utils.findRequiredViewAsType(source, R.id.tv_wordName, "field 'orderName'", TextView.class);
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'clickCard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteCallerListAdapter.CartViewHolder target = this.target;
    // A null target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderName = null;
    target.clickCard = null;
  }
}
