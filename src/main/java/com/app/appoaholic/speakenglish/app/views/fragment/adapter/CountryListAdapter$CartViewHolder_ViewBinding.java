/*
 * Finds the country row's name text, clickable container and checkbox by ID in the row view and
 * assigns them to the holder; unbind nulls them and throws if called twice. A missing ID or a view
 * of another type at that ID makes findRequiredViewAsType throw, so country_list_item must provide
 * a TextView, a RelativeLayout and a CheckBox under these IDs.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class CountryListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private CountryListAdapter.CartViewHolder target;

  @UiThread
  public CountryListAdapter$CartViewHolder_ViewBinding(CountryListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.orderName = Utils.findRequiredViewAsType(source, R.id.tv_wordName, "field 'orderName'", TextView.class);
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.clickCard, "field 'clickCard'", RelativeLayout.class);
    target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelected'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryListAdapter.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderName = null;
    target.clickCard = null;
    target.cbSelected = null;
  }
}
