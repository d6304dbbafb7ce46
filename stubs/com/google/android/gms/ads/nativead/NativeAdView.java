// Stands in for com.google.android.gms.ads.nativead.NativeAdView (Google Mobile Ads SDK 20+): the view a native
// ad is shown in; the stand-in's blank ad leaves the layout's own views as they are.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
