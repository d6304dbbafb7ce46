package library.android.adsengine.admob;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Puts a loaded native ad into the NativeAdView a screen inflated.
 */
public class AdmobNative {

    public void populateUnifiedNativeAdView(NativeAdView adView, NativeAd nativeAd) {
        adView.setNativeAd(nativeAd);
    }
}
