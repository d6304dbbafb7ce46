/*
 * Holds the ad settings as one process-wide instance: the banner, full-screen, entry, video and
 * native switches, the two navigation thresholds, the ad unit strings, an update descriptor and a
 * house-ad description in JSON. AdsHandler fills it from remote config after a successful fetch
 * and reads it on every show call. HouseAdsActivity reads the house-ad JSON from the same
 * instance, so values written in one place are seen by the others. Until the setters run, every
 * switch is false and the thresholds are 3 and 2.
 */
package library.android.adsengine;

import com.google.gson.Gson;

import library.android.adsengine.model.HouseAdsEntity;

public class AdsConfiguration {

    /**
     * The single shared instance, created lazily by getInstance and never replaced after that.
     */
    private static AdsConfiguration adsConfiguration = null;
    /**
     * Number of FULL_ADS_NAVIGATION calls that AdsHandler counts before it shows an interstitial.
     * The value 3 stays in force unless remote config supplies another.
     */
    private int countNavigationFullAds = 3;
    /**
     * The matching threshold for ENTRY_ADS calls, reached before the house ad or the app-open ad
     * is shown.
     */
    private int countNavigationEntryAds = 2;
    private boolean isBannerEnabled;
    private boolean isBannerSmallEnabled;
    private boolean isBannerMediumEnabled;
    private boolean isBannerLargeEnabled;
    private boolean isBannerHouseEnabled;
    private boolean isFullAdsEnabled;
    private boolean isFullAdsProviderEnabled;
    private boolean isVideoAdsEnabled;
    private boolean isNativeAdsEnabled;
    private boolean isEntryAdsEnabled;
    private boolean isEntryFullAdsEnabled;
    private boolean isEntryHouseEnabled;
    //    ID ADS CONFIGURATION
    private String admobInterstitial = "";
    /**
     * admobInterstitial starts as an empty string, but this string and the ones after it stay null
     * until they are set.
     */
    private String admobRewardVideo;
    private String admobBannerSmall;
    private String admobBannerMedium;
    private String admobBannerLarge;
    private String updateApp;

    /**
     * Kept as raw text and parsed only when read, through getJsonHouseAds.
     */
    private String jsonHouseAds;

    private AdsConfiguration() {
    }

    /**
     * Creates the instance on the first call, and every later call returns that same object. The
     * constructor is private, so no caller can build a second instance.
     */
    public static AdsConfiguration getInstance() {
        if (adsConfiguration == null)
            adsConfiguration = new AdsConfiguration();
        return adsConfiguration;
    }

    public boolean isEntryAdsEnabled() {
        return isEntryAdsEnabled;
    }

    public void setEntryAdsEnabled(boolean entryAdsEnabled) {
        isEntryAdsEnabled = entryAdsEnabled;
    }

    public boolean isBannerEnabled() {
        return isBannerEnabled;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        isBannerEnabled = bannerEnabled;
    }

    public boolean isBannerSmallEnabled() {
        return isBannerSmallEnabled;
    }

    public void setBannerSmallEnabled(boolean bannerSmallEnabled) {
        isBannerSmallEnabled = bannerSmallEnabled;
    }

    public boolean isBannerMediumEnabled() {
        return isBannerMediumEnabled;
    }

    public void setBannerMediumEnabled(boolean bannerMediumEnabled) {
        isBannerMediumEnabled = bannerMediumEnabled;
    }

    public boolean isBannerLargeEnabled() {
        return isBannerLargeEnabled;
    }

    public void setBannerLargeEnabled(boolean bannerLargeEnabled) {
        isBannerLargeEnabled = bannerLargeEnabled;
    }

    public boolean isBannerHouseEnabled() {
        return isBannerHouseEnabled;
    }

    public void setBannerHouseEnabled(boolean bannerHouseEnabled) {
        isBannerHouseEnabled = bannerHouseEnabled;
    }

    public boolean isFullAdsEnabled() {
        return isFullAdsEnabled;
    }

    public void setFullAdsEnabled(boolean fullAdsEnabled) {
        isFullAdsEnabled = fullAdsEnabled;
    }

    public boolean isEntryFullAdsEnabled() {
        return isEntryFullAdsEnabled;
    }

    public void setEntryFullAdsEnabled(boolean entryFullAdsEnabled) {
        isEntryFullAdsEnabled = entryFullAdsEnabled;
    }

    public boolean isEntryHouseEnabled() {
        return isEntryHouseEnabled;
    }

    public void setEntryHouseEnabled(boolean entryHouseEnabled) {
        isEntryHouseEnabled = entryHouseEnabled;
    }

    public boolean isFullAdsProviderEnabled() {
        return isFullAdsProviderEnabled;
    }

    public void setFullAdsProviderEnabled(boolean fullAdsProviderEnabled) {
        isFullAdsProviderEnabled = fullAdsProviderEnabled;
    }

    public boolean isVideoAdsEnabled() {
        return isVideoAdsEnabled;
    }

    public void setVideoAdsEnabled(boolean videoAdsEnabled) {
        isVideoAdsEnabled = videoAdsEnabled;
    }

    public boolean isNativeAdsEnabled() {
        return isNativeAdsEnabled;
    }

    public void setNativeAdsEnabled(boolean nativeAdsEnabled) {
        isNativeAdsEnabled = nativeAdsEnabled;
    }

    public int getCountNavigationFullAds() {
        return countNavigationFullAds;
    }

    /**
     * Callers compare their counters with >=, so a value of 0 or below makes every navigation call
     * reach the show step.
     */
    public void setCountNavigationFullAds(int countNavigationFullAds) {
        this.countNavigationFullAds = countNavigationFullAds;
    }

    public int getCountNavigationEntryAds() {
        return countNavigationEntryAds;
    }

    public void setCountNavigationEntryAds(int countNavigationEntryAds) {
        this.countNavigationEntryAds = countNavigationEntryAds;
    }

    public String getAdmobInterstitial() {
        return admobInterstitial;
    }

    public void setAdmobInterstitial(String admobInterstitial) {
        this.admobInterstitial = admobInterstitial;
    }

    public String getAdmobRewardVideo() {
        return admobRewardVideo;
    }

    public void setAdmobRewardVideo(String admobRewardVideo) {
        this.admobRewardVideo = admobRewardVideo;
    }

    public String getAdmobBannerSmall() {
        return admobBannerSmall;
    }

    public void setAdmobBannerSmall(String admobBannerSmall) {
        this.admobBannerSmall = admobBannerSmall;
    }

    public String getAdmobBannerMedium() {
        return admobBannerMedium;
    }

    public void setAdmobBannerMedium(String admobBannerMedium) {
        this.admobBannerMedium = admobBannerMedium;
    }

    public String getAdmobBannerLarge() {
        return admobBannerLarge;
    }

    public void setAdmobBannerLarge(String admobBannerLarge) {
        this.admobBannerLarge = admobBannerLarge;
    }

    /**
     * Parses the stored JSON again on each call and returns a new object each time. Any parse
     * exception is caught and gives null, which callers treat as no house ad. AdsHandler calls
     * this twice in one condition, so the text is parsed twice there.
     */
    public HouseAdsEntity getJsonHouseAds() {
        try {
            return new Gson().fromJson(jsonHouseAds, HouseAdsEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the text without checking it, so malformed JSON only shows up later as a null from
     * getJsonHouseAds.
     */
    public void setJsonHouseAds(String jsonHouseAds) {
        this.jsonHouseAds = jsonHouseAds;
    }

    public String getUpdateApp() {
        return updateApp;
    }

    /**
     * AdsHandler.checkVersion splits this value on underscores as build_critical_package. Any
     * other text is stored as given.
     */
    public void setUpdateApp(String updateApp) {
        this.updateApp = updateApp;
    }
}
