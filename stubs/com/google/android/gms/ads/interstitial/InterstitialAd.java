// Stands in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK 20+): a full-screen
// ad. The stand-in's blank ad closes as soon as it is shown; an ad is shown once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
        AdRequest.serve(adUnitId, new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        }, new AdRequest.ErrorReceiver() {
            @Override
            public void onError(LoadAdError error) {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored in this stub. The SDK shows its full-screen ad over that activity
     * and calls onAdShowedFullScreenContent before the dismissal; this stub never makes that call.
     */
    public void show(Activity activity) {
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null)
                    return;
                if (again)
                    callback.onAdFailedToShowFullScreenContent(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "The ad has already been shown."));
                else
                    callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
