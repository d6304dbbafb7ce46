// Stands in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK 20-22, which has both the old
// formats.UnifiedNativeAd and the new nativead.NativeAd): loads one native ad, here a blank one.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Both withNativeAdOptions overloads ignore their options in this stub, unlike the SDK, which
 * applies them, such as the video options, to the native ads it requests.
 */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        unifiedListener = builder.unifiedListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.serve(adUnitId, new Runnable() {
            @Override
            public void run() {
                if (nativeListener != null)
                    nativeListener.onNativeAdLoaded(new NativeAd());
                else if (unifiedListener != null)
                    unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            }
        }, new AdRequest.ErrorReceiver() {
            @Override
            public void onError(LoadAdError error) {
                if (adListener != null)
                    adListener.onAdFailedToLoad(error);
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(com.google.android.gms.ads.nativead.NativeAdOptions options) {
            return this;
        }

        public Builder withNativeAdOptions(com.google.android.gms.ads.formats.NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
