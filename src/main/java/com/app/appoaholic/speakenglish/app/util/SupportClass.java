package com.app.appoaholic.speakenglish.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Share and rate actions from the navigation drawer. Both point at this app's store page.
 */
public class SupportClass {

    private Activity mActivity;

    public SupportClass(Activity activity) {
        this.mActivity = activity;
    }

    public void shareUrl() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
        mActivity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the store app, or the store web page when no store app is installed.
     */
    public void rateUs() {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.getPackageName())));
        }
    }
}
