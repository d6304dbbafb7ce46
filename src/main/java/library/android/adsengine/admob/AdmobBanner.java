/*
 * Shows AdMob banners in a LinearLayout that a screen passes in. Each of the four public setters
 * picks an AdSize and the unit id that AdsConfiguration holds for it, then loadBanner builds a new
 * AdView, swaps it into the layout and requests an ad. Only the last AdView built is kept, so
 * onResume and onPause reach just that one and do nothing before the first setter call.
 */
package library.android.adsengine.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.List;

import library.android.adsengine.AdsConfiguration;

/**
 * AdMob banners put into the layout a screen gives, on the banner units from AdsConfiguration.
 */
public class AdmobBanner {
    private Activity mContext;
    private AdView adView;

    /**
     * The test device list is set on MobileAds for the whole process, not just for this banner. An
     * empty list leaves the configuration as it was, and the list must not be null.
     */
    public AdmobBanner(Activity context, List<String> testDeviceIds) {
        mContext = context;
        if (!testDeviceIds.isEmpty())
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
    }

    /** Full-width small banner. */
    public void setBannerSmallBanner(LinearLayout layout) {
        // Uses the same unit id as setBannerSmall; only the size differs.
        loadBanner(layout, AdSize.SMART_BANNER, AdsConfiguration.getInstance().getAdmobBannerSmall());
    }

    public void setBannerSmall(LinearLayout layout) {
        loadBanner(layout, AdSize.BANNER, AdsConfiguration.getInstance().getAdmobBannerSmall());
    }

    public void setBannerMedium(LinearLayout layout) {
        loadBanner(layout, AdSize.MEDIUM_RECTANGLE, AdsConfiguration.getInstance().getAdmobBannerMedium());
    }

    public void setBannerLarge(LinearLayout layout) {
        loadBanner(layout, AdSize.LARGE_BANNER, AdsConfiguration.getInstance().getAdmobBannerLarge());
    }

    private void loadBanner(LinearLayout layout, AdSize adSize, String adUnitId) {
        adView = new AdView(mContext);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        // Clearing first keeps the layout at one banner when a setter is called again on it.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void onResume() {
        if (adView != null)
            adView.resume();
    }

    public void onPause() {
        if (adView != null)
            adView.pause();
    }
}
