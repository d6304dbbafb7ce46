// Stands in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK): one ad request. The stand-in serves
// every request for a named ad unit with a blank ad, on the main thread, as the service's callbacks come.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Stand-in only: answers a load for adUnitId on the main thread, with the ad or with the error. */
    public static void serve(String adUnitId, final Runnable loaded, final ErrorReceiver failed) {
        Handler main = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    failed.onError(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID."));
                }
            });
        } else {
            main.post(loaded);
        }
    }

    /** Stand-in only: where serve reports a failed load. */
    public interface ErrorReceiver {
        void onError(LoadAdError error);
    }
}
