// Stands in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK): what a shown
// full-screen ad did.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
