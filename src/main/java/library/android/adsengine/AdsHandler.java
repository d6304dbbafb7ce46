/*
 * Shows ads on behalf of an activity, gated by the shared AdsConfiguration. initRemoteConfig
 * stores the test-device list and fetches remote config. On success it copies the values into
 * AdsConfiguration, and then it creates the interstitial, banner and app-open helpers. initAllAds
 * does nothing before that list exists, so a handler built earlier has no helpers until the fetch
 * completes. showAds routes each AdsType to an interstitial, a house ad, an app-open ad or a
 * rewarded video, using navigation counters kept in TinyDB, and reports back through
 * IAdsInteractionComplete. The removal flag and the counters are static, so all instances share
 * them.
 */
package library.android.adsengine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

import library.android.adsengine.admob.AdmobBanner;
import library.android.adsengine.admob.AdmobInterstitial;
import library.android.adsengine.admob.AppOpenManager;
import library.android.adsengine.utils.TinyDB;

public class AdsHandler extends IAdsCaller {
    public AppOpenManager appOpenAds;
    public TinyDB tinyDb;
    public AdmobInterstitial interstitialAds;

    // Admob Banner Ads
    public AdmobBanner bannerAds;
    /**
     * The last layout passed to showBannerAds, kept so that removeAds and onResume can hide it
     * later.
     */
    private LinearLayout bannerLayout;
    private Activity mContext;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Static, and also stored in TinyDB under the AdsType name. showAds reloads it from storage on
     * each call, so the stored value is the one that counts.
     */
    public static int navigationCount = 0;
    public static int navigationCountHouse = 0;

    /**
     * Written by the native ad callbacks through setNativeLoaded and read by isNativeAdLoaded.
     */
    private static boolean isNativeLoaded = false;
    /**
     * Set only by removeAds and never cleared here. It is not written to TinyDB, so it lasts for
     * the life of the process and applies to every handler instance.
     */
    private static boolean isAdsRemoved = false;
    /**
     * Null until initRemoteConfig runs. initAllAds treats a non-null list as the sign that remote
     * config setup has begun.
     */
    private static List<String> testDeviceList;


    /**
     * Results go to complete as (shown, rewarded). The paths that pass complete on to the
     * interstitial, app-open or rewarded ad leave the report to those objects.
     */
    public void showAds(final AdsType adsType, final IAdsInteractionComplete complete) {
        // Reloaded before counting, so increments made by other handler instances or by earlier
        // app runs are kept.
        navigationCount = tinyDb.getInt(AdsType.FULL_ADS_NAVIGATION.name());
        navigationCountHouse = tinyDb.getInt(AdsType.ENTRY_ADS.name());

        // Until initAllAds has created the helpers, every ad type, including house ads and
        // rewarded video, is reported as not shown.
        if (interstitialAds == null) {
            if (complete != null)
                complete.onAdsInteractionComplition(false, false);
            return;
        }

        if (isAdsRemoved) {
            if (complete != null)
                complete.onAdsInteractionComplition(false, false);
            return;
        }

        System.out.println("Is full ads enabled==" + AdsConfiguration.getInstance().isFullAdsEnabled());

        // FULL_ADS_INSTANT skips the counter and shows an interstitial at once.
        if (adsType == AdsType.FULL_ADS_INSTANT && AdsConfiguration.getInstance().isFullAdsEnabled())
            showInterstitial(complete);
        else if (adsType == AdsType.FULL_ADS_NAVIGATION && AdsConfiguration.getInstance().isFullAdsEnabled()) {
            // Example with a threshold of 3 and a stored value of 1: the counter becomes 2 and is
            // saved. Since 2 < 3, an interstitial is preloaded and complete gets (false, false).
            // The next call raises the counter to 3 and shows the interstitial.
            navigationCount++;
            tinyDb.putInt(AdsType.FULL_ADS_NAVIGATION.name(), navigationCount);
            if (navigationCount >= AdsConfiguration.getInstance().getCountNavigationFullAds())
                showInterstitial(complete);
            else {
                interstitialAds.loadInterstitial();
                if (complete != null)
                    complete.onAdsInteractionComplition(false, false);
            }

        } else if (adsType == AdsType.ENTRY_ADS && AdsConfiguration.getInstance().isEntryAdsEnabled()) {
            navigationCountHouse++;
            tinyDb.putInt(AdsType.ENTRY_ADS.name(), navigationCountHouse);

            // The house ad wins only when it is enabled, its JSON parses, the advertised package
            // is not installed on the device and the counter has reached the threshold. Otherwise
            // the entry full-ad branch below is tried.
            if (AdsConfiguration.getInstance().isEntryHouseEnabled() && AdsConfiguration.getInstance().getJsonHouseAds() != null && !isPackageExisted(AdsConfiguration.getInstance().getJsonHouseAds().getAdsPackageName())
                    && navigationCountHouse >= AdsConfiguration.getInstance().getCountNavigationEntryAds()) {
                // Resetting and saving the counter before the ad opens starts the next cycle from
                // zero.
                navigationCountHouse = 0;
                tinyDb.putInt(AdsType.ENTRY_ADS.name(), navigationCountHouse);
                // complete runs first, so the caller's next screen opens under the house ad.
                if (complete != null)
                    complete.onAdsInteractionComplition(true, false);
                Intent i = new Intent(mContext, HouseAdsActivity.class);
                mContext.startActivity(i);
            } else if (AdsConfiguration.getInstance().isEntryFullAdsEnabled()
                    && navigationCountHouse >= AdsConfiguration.getInstance().getCountNavigationEntryAds()) {
                // Makes the same reset as the house branch. The result is then left to the
                // app-open ad, which receives complete.
                navigationCountHouse = 0;
                tinyDb.putInt(AdsType.ENTRY_ADS.name(), navigationCountHouse);
                if (appOpenAds != null && AdsConfiguration.getInstance().isEntryAdsEnabled()) {
                    if (appOpenAds != null)
                        appOpenAds.showAdIfAvailable(complete);
                }
            } else {
                if (complete != null)
                    complete.onAdsInteractionComplition(false, false);
            }
        } else if (adsType == AdsType.VIDEO_ADS && AdsConfiguration.getInstance().isVideoAdsEnabled()) {
            // The reward is reported as (true, true); a video that fails to load as (false, false).
            RewardedAd.load(mContext, AdsConfiguration.getInstance().getAdmobRewardVideo(), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    // The ad is shown as soon as it loads, so each VIDEO_ADS call loads a fresh
                    // ad. Only the reward callback reports back, so closing the video without
                    // earning the reward sends nothing from this code.
                    rewardedAd.show(mContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            if (complete != null)
                                complete.onAdsInteractionComplition(true, true);
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    if (complete != null)
                        complete.onAdsInteractionComplition(false, false);
                }
            });
        } else {
            // Reached when the switch for the type is off, or for any other AdsType, such as the
            // banner types.
            if (complete != null)
                complete.onAdsInteractionComplition(false, false);
        }
    }

    /**
     * Keeps the layout first, so removeAds can hide it even when no banner helper exists yet. For
     * example, with BANNER_MEDIUM and isBannerMediumEnabled false, no branch matches and the
     * layout is left as it is.
     */
    public void showBannerAds(final AdsType adsType, LinearLayout linearLayout) {
        bannerLayout = linearLayout;

        // With no helper yet, the layout is left unchanged.
        if (bannerAds == null)
            return;
        // When ads are removed or the master banner switch is off, the layout is hidden entirely.
        if (isAdsRemoved || !AdsConfiguration.getInstance().isBannerEnabled()) {
            linearLayout.setVisibility(View.GONE);
            return;
        }

        // BANNER is gated by the small-banner switch and filled through setBannerSmallBanner.
        if (adsType == AdsType.BANNER && AdsConfiguration.getInstance().isBannerSmallEnabled()) {
            if (bannerAds != null)
                bannerAds.setBannerSmallBanner(linearLayout);
        } else if (adsType == AdsType.BANNER_SMALL && AdsConfiguration.getInstance().isBannerSmallEnabled()) {
            if (bannerAds != null)
                bannerAds.setBannerSmall(linearLayout);
        } else if (adsType == AdsType.BANNER_MEDIUM && AdsConfiguration.getInstance().isBannerMediumEnabled()) {
            if (bannerAds != null)
                bannerAds.setBannerMedium(linearLayout);
        } else if (adsType == AdsType.BANNER_LARGE && AdsConfiguration.getInstance().isBannerLargeEnabled()) {
            if (bannerAds != null)
                bannerAds.setBannerLarge(linearLayout);
        }
    }

    /**
     * Loads the stored counters, then calls initAllAds. That call creates the helpers only if
     * initRemoteConfig has already set the static test-device list.
     */
    public AdsHandler(Activity context) {
        mContext = context;
        tinyDb = new TinyDB(mContext.getApplicationContext());
        navigationCount = tinyDb.getInt(AdsType.FULL_ADS_NAVIGATION.name());
        navigationCountHouse = tinyDb.getInt(AdsType.ENTRY_ADS.name());
        initAllAds();
    }

    private AdsHandler init(Activity context) {
        mContext = context;
        tinyDb = new TinyDB(mContext.getApplicationContext());
        return this;
    }

    /**
     * Copies each remote config key into the singleton. It runs only after a successful fetch, so
     * after a failed fetch the switches keep their earlier values, which are all false on a first
     * run. The in-app defaults set in initRemoteConfig are not copied either.
     */
    private void initAdsConfiguration() {
        AdsConfiguration adsConfiguration = AdsConfiguration.getInstance();

        adsConfiguration.setBannerEnabled(mFirebaseRemoteConfig.getBoolean("isBannerEnabled"));

        adsConfiguration.setBannerMediumEnabled(mFirebaseRemoteConfig.getBoolean("isBannerMediumEnabled"));
        adsConfiguration.setBannerSmallEnabled(mFirebaseRemoteConfig.getBoolean("isBannerSmallEnabled"));
        adsConfiguration.setBannerLargeEnabled(mFirebaseRemoteConfig.getBoolean("isBannerLargeEnabled"));
        adsConfiguration.setBannerHouseEnabled(mFirebaseRemoteConfig.getBoolean("isBannerHouseEnabled"));

        adsConfiguration.setFullAdsEnabled(mFirebaseRemoteConfig.getBoolean("isFullAdsEnabled"));
        adsConfiguration.setEntryHouseEnabled(mFirebaseRemoteConfig.getBoolean("isEntryHouseEnabled"));
        adsConfiguration.setEntryFullAdsEnabled(mFirebaseRemoteConfig.getBoolean("isEntryFullAdsEnabled"));
        adsConfiguration.setFullAdsProviderEnabled(mFirebaseRemoteConfig.getBoolean("isFullAdsProviderEnabled"));
        adsConfiguration.setVideoAdsEnabled(mFirebaseRemoteConfig.getBoolean("isVideoAdsEnabled"));
        adsConfiguration.setEntryAdsEnabled(mFirebaseRemoteConfig.getBoolean("isEntryAdsEnabled"));

        // getLong is narrowed to int, so values outside the int range wrap.
        adsConfiguration.setCountNavigationFullAds((int) mFirebaseRemoteConfig.getLong("countNavigationFullAds"));
        adsConfiguration.setCountNavigationEntryAds((int) mFirebaseRemoteConfig.getLong("countNavigationEntryAds"));

        adsConfiguration.setJsonHouseAds(mFirebaseRemoteConfig.getString("jsonHouseAds"));

        adsConfiguration.setUpdateApp(mFirebaseRemoteConfig.getString("updateApp"));

        adsConfiguration.setAdmobInterstitial(mFirebaseRemoteConfig.getString("ID_ADMOB_INTERSTITIAL"));
        adsConfiguration.setAdmobRewardVideo(mFirebaseRemoteConfig.getString("ID_ADMOB_VIDEO"));
        adsConfiguration.setAdmobBannerSmall(mFirebaseRemoteConfig.getString("ID_ADMOB_BANNER_SMALL"));
        adsConfiguration.setAdmobBannerMedium(mFirebaseRemoteConfig.getString("ID_ADMOB_BANNER_MEDIUM"));
        adsConfiguration.setAdmobBannerLarge(mFirebaseRemoteConfig.getString("ID_ADMOB_BANNER_LARGE"));
    }

    /**
     * Running it again replaces all three helpers and requests a new native ad.
     */
    private void initAllAds() {
        if (!isAdsRemoved && testDeviceList != null) {
            interstitialAds = new AdmobInterstitial(mContext, testDeviceList);
            bannerAds = new AdmobBanner(mContext, testDeviceList);
            appOpenAds = new AppOpenManager(mContext.getApplication());

            requestNativeAds();
        }
    }

    /**
     * Scans the whole list of installed apps for an exact name match. Any exception, or a null
     * target, gives false, which lets the house ad show.
     */
    private boolean isPackageExisted(String targetPackage) {

        try {
            final PackageManager pm = mContext.getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);

            for (ApplicationInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(targetPackage))
                    return true;
            }
        } catch (Exception e) {
        }
        return false;

    }

    /**
     * Splits updateApp into at most three parts, so a package name that contains underscores stays
     * whole. Example: "42_true_pkg.name" with buildVersion 40 gives build 42, critical true and
     * package pkg.name. Since 42 > 40, UpdateAppActivity starts and the method returns true. In
     * every other case it returns false, because isBreaking never changes. A non-numeric build
     * part throws NumberFormatException to the caller.
     */
    public boolean checkVersion(final String appName, final String className, final int buildVersion) {
        boolean isBreaking = false;
        String packageName = null;

        if (AdsConfiguration.getInstance().getUpdateApp() != null && AdsConfiguration.getInstance().getUpdateApp().contains("_")) {
            String[] parse = AdsConfiguration.getInstance().getUpdateApp().split("_", 3);
            int buildConfig = Integer.parseInt(parse[0]);
            boolean breaking = Boolean.parseBoolean(parse[1]);

            if (parse.length > 2)
                packageName = parse[2];

            if (buildConfig > buildVersion) {
                Intent intent = new Intent(mContext, UpdateAppActivity.class);
                intent.putExtra("appName", appName);
                intent.putExtra("isCritical", breaking);
                intent.putExtra("className", className);
                if (packageName != null)
                    intent.putExtra("packageName", packageName);
                mContext.startActivity(intent);
                return true;
            }
        }
        return isBreaking;
    }

    /**
     * Always returns false, because rewarded video is loaded on demand inside showAds.
     */
    public boolean isVideoAdsLoaded() {
        return false;
    }

    /**
     * Checks the full-ads switch again because callers can reach this method directly. When either
     * check fails, complete is not called.
     */
    public void showInterstitial(IAdsInteractionComplete complete) {
        if (interstitialAds == null)
            return;

        if (AdsConfiguration.getInstance().isFullAdsEnabled()) {
            if (interstitialAds != null)
                interstitialAds.showAd(complete);
        }
    }

    /**
     * Hides the stored banner layout if ads were removed while this screen was paused, then passes
     * the resume on to the banner helper.
     */
    public void onResume() {
        if (bannerLayout != null && isAdsRemoved)
            bannerLayout.setVisibility(View.GONE);
        if (bannerAds != null)
            bannerAds.onResume();
    }

    public void onPause() {
        if (bannerAds != null)
            bannerAds.onPause();
    }

    /**
     * Hides only the last banner layout passed to showBannerAds. The full-screen paths see the
     * flag on their next call.
     */
    public void removeAds() {
        System.out.println("Ads Remove");
        isAdsRemoved = true;
        if (bannerLayout != null)
            bannerLayout.setVisibility(View.GONE);
    }


    /**
     * A null list becomes an empty one, so initAllAds still sees a non-null list and creates the
     * helpers.
     */
    public void initRemoteConfig(List<String> testDeviceIdList) {
        if (testDeviceIdList == null)
            testDeviceIdList = new ArrayList<String>();
        testDeviceList = testDeviceIdList;

        mFirebaseRemoteConfig = BaseApplication.mFirebaseRemoteConfig;
        // Limits fetches to one per 1800 seconds (30 minutes). Within that window,
        // fetchAndActivate uses the cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1800L)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_default);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            initAdsConfiguration();
                        }
                        // Runs whether or not the fetch succeeded, so the helpers exist even when
                        // only earlier configuration is available.
                        initAllAds();
                    }
                });

    }

    /**
     * Only the loaded flag is kept, not the ad itself. A failed load also sets the flag to true,
     * so the flag marks that the request has ended rather than that an ad is ready. Exceptions
     * while building or sending the request are caught and leave the flag false.
     */
    public void requestNativeAds() {
        try {
            // Cleared before the request, so isNativeAdLoaded reads false while the request is
            // pending.
            isNativeLoaded = false;
            AdLoader.Builder builder = new AdLoader.Builder(mContext, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(
                                @NonNull UnifiedNativeAd unifiedNativeAd) {

                            Log.d("Native Ads", "onUnifiedNativeAdLoaded");
                            setNativeLoaded(true);
                        }
                    });


            // Native ad video starts muted.
            VideoOptions videoOptions =
                    new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build();

            NativeAdOptions adOptions =
                    new NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions)
                            .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader =
                    builder
                            .withAdListener(
                                    new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            AdsHandler.setNativeLoaded(true);
                                        }
                                    })
                            .build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    public boolean isNativeAdLoaded() {
        return isNativeLoaded;
    }

    /**
     * Returns true even when no interstitial helper exists yet.
     */
    public boolean loadFullAds() {
        if (interstitialAds != null)
            interstitialAds.loadInterstitial();
        return true;
    }

    /**
     * Static so that the anonymous listeners can update the shared flag. It returns its argument.
     */
    public static boolean setNativeLoaded(boolean loaded){
        isNativeLoaded=loaded;
        return loaded;
    }
}
