/*
 * Binds FAQFragment's faqWebView to the WebView in the inflated layout, throwing if the id is
 * missing, and nulls the field again in unbind.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class FAQFragment_ViewBinding implements Unbinder {
  private FAQFragment target;

  @UiThread
  public FAQFragment_ViewBinding(FAQFragment target, View source) {
    this.target = target;

    target.faqWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'faqWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqWebView = null;
  }
}
