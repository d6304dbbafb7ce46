// Stands in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK 20+, the new native ad): a
// blank native ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public NativeAd() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
