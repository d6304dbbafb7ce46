package library.android.adsengine;

/**
 * The kinds of ad a screen asks AdsHandler for. The names are used as stored keys, so they stay
 * as they are.
 */
public enum AdsType {
    FULL_ADS_INSTANT,
    FULL_ADS_NAVIGATION,
    ENTRY_ADS,
    VIDEO_ADS,
    BANNER,
    BANNER_SMALL,
    BANNER_MEDIUM,
    BANNER_LARGE
}
