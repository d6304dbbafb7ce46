// Stands in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK): the ads service can't be had
// here, so the stand-in serves blank ads in-process and has nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
