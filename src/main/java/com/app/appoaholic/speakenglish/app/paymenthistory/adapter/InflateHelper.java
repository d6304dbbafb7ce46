/*
 * Inflates a layout with the LayoutInflater of the parent's context, passing root and attachToRoot
 * through unchanged.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class InflateHelper {

    public static View inflate(ViewGroup parent, int itemLayout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(itemLayout, root, attachToRoot);
    }
}
