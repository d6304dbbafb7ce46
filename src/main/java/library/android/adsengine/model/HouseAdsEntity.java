package library.android.adsengine.model;

/**
 * The house ad, parsed by Gson from the Remote Config value jsonHouseAds:
 * {"adsPackageName": "...", "adsImage": "<image URL>"}.
 */
public class HouseAdsEntity {
    private String adsPackageName;
    private String adsImage;

    public String getAdsPackageName() {
        return adsPackageName;
    }

    public String getAdsImage() {
        return adsImage;
    }
}
