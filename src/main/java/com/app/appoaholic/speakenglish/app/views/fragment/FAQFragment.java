/*
 * Shows a fixed FAQ page in a WebView: onCreateView inflates the layout, binds faqWebView and
 * loads the page straight away.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;

public class FAQFragment extends Fragment {

    @BindView(R.id.webview)
    public WebView faqWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        ButterKnife.bind(this, view);
        initWebView();
        return view;
    }

    private void initWebView() {
        // JavaScript is turned on before loadUrl, so scripts on the page run from the first load.
        faqWebView.getSettings().setJavaScriptEnabled(true);
        faqWebView.loadUrl("https://faq.example/");
    }

}
