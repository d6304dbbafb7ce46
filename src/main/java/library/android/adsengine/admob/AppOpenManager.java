package library.android.adsengine.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import library.android.adsengine.AdsConfiguration;
import library.android.adsengine.IAdsInteractionComplete;

/**
 * The full-screen ad at app entry, on the interstitial unit (the only full-screen unit
 * AdsConfiguration names). It loads one when created and follows the started activity, which it
 * shows the ad over. showAdIfAvailable always calls back: after the ad closes, when it fails, or
 * at once when none is loaded.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared, so a manager created after the current activity started (as AdsHandler does) can
     * still show over it; the one the application creates at start sees every activity.
     */
    private static Activity currentActivity;
    private InterstitialAd appOpenAd;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        InterstitialAd.load(application, AdsConfiguration.getInstance().getAdmobInterstitial(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        appOpenAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("AppOpenManager", loadAdError.getMessage());
                    }
                });
    }

    public void showAdIfAvailable(final IAdsInteractionComplete complete) {
        if (appOpenAd == null || currentActivity == null) {
            if (complete != null)
                complete.onAdsInteractionComplition(false, false);
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (complete != null)
                    complete.onAdsInteractionComplition(true, false);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                if (complete != null)
                    complete.onAdsInteractionComplition(false, false);
            }
        });
        appOpenAd.show(currentActivity);
        appOpenAd = null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (currentActivity == activity)
            currentActivity = null;
    }
}
