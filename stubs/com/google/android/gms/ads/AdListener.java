// Stands in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK): load events of banners and of
// AdLoader's native ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
