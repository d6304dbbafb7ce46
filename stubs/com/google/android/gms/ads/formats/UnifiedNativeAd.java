// Stands in for com.google.android.gms.ads.formats.UnifiedNativeAd (Google Mobile Ads SDK 20-22, the old native
// ad): a blank native ad.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public UnifiedNativeAd() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
