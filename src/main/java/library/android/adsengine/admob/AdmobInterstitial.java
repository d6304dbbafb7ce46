/*
 * Holds at most one ready interstitial in mInterstitialAd, which the load callback fills
 * asynchronously, and shows it over the activity given at construction. The constructor starts the
 * first load, and showAd clears the field and starts the next load as soon as it calls show.
 * Closing a shown ad sets the FULL_ADS_NAVIGATION int in the shared TinyDB store back to zero.
 */
package library.android.adsengine.admob;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

import library.android.adsengine.AdsConfiguration;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;
import library.android.adsengine.utils.TinyDB;

/**
 * AdMob interstitial on the unit AdsConfiguration.getAdmobInterstitial(). One is loaded when this
 * is made and again after each is shown, and loadInterstitial loads one ahead; showAd shows it and
 * always calls back: after it closes, when it fails, or at once when none is loaded.
 */
public class AdmobInterstitial {
    private Activity mContext;
    private TinyDB tinyDB;
    private InterstitialAd mInterstitialAd;

    /**
     * setRequestConfiguration applies to every ad request in the process. An empty list skips it,
     * and a null list fails on isEmpty.
     */
    public AdmobInterstitial(Activity context, List<String> testDeviceIds) {
        mContext = context;
        tinyDB = new TinyDB(context.getApplicationContext());
        if (!testDeviceIds.isEmpty())
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        // Until this load's callback runs, showAd finds no ad and reports false at once.
        loadInterstitial();
    }

    /**
     * Each call starts a separate request, and whichever finishes last overwrites the field. A
     * failure only logs: it leaves the field unchanged and schedules no retry.
     */
    public void loadInterstitial() {
        InterstitialAd.load(mContext, AdsConfiguration.getInstance().getAdmobInterstitial(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("AdmobInterstitial", loadAdError.getMessage());
                    }
                });
    }

    public void showAd(final IAdsInteractionComplete complete) {
        if (mInterstitialAd == null) {
            if (complete != null)
                complete.onAdsInteractionComplition(false, false);
            return;
        }
        // The callback is attached before show, so both dismissal and show failure reach complete;
        // both pass false as the second argument.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // A shown ad starts the navigation count again.
                tinyDB.putInt(AdsType.FULL_ADS_NAVIGATION.name(), 0);
                if (complete != null)
                    complete.onAdsInteractionComplition(true, false);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                if (complete != null)
                    complete.onAdsInteractionComplition(false, false);
            }
        });
        mInterstitialAd.show(mContext);
        // Clearing the field right after show stops a second showAd from showing the same ad, and
        // the reload runs while this ad is still on screen.
        mInterstitialAd = null;
        loadInterstitial();
    }
}
