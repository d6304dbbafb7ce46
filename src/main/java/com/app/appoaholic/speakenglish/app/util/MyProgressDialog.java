/*
 * Progress dialog fragment that builds its layout in code, with no XML: a horizontal row of an
 * indeterminate spinner and a text.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * A spinner with a message. The message must be set before the dialog is shown.
 */
public class MyProgressDialog extends DialogFragment {

    /**
     * Read only once, in onCreateView, so a later setMessage call leaves a dialog already on
     * screen unchanged.
     */
    private String message;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public MyProgressDialog() {
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Converts 16dp to pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getContext()));
        TextView messageView = new TextView(getContext());
        // Left padding only, so the spacing sits between the spinner and the text.
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(message);
        layout.addView(messageView);
        return layout;
    }
}
