/*
 * Fills the word-text and card fields of a WordListAdapter row holder by id from its layout, and
 * clears them on unbind. A missing or wrongly typed id throws with the field named. unbind throws
 * if it is called after the bindings are already cleared.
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

public class WordListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private WordListAdapter.CartViewHolder target;

  @UiThread
  public WordListAdapter$CartViewHolder_ViewBinding(WordListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.orderName = Utils.findRequiredViewAsType(source, R.id.tv_wordName, "field 'orderName'", TextView.class);
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.clickCard, "field 'clickCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordListAdapter.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderName = null;
    target.clickCard = null;
  }
}
