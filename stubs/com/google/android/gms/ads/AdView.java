// Stands in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK): a banner. A load fills it with a blank
// placeholder of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.serve(adUnitId, new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                View blank = new View(getContext());
                blank.setBackgroundColor(Color.LTGRAY);
                removeAllViews();
                addView(blank, new LayoutParams(adSize.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT
                        : Math.round(adSize.width * density), Math.round(adSize.height * density)));
            }
        }, new AdRequest.ErrorReceiver() {
            @Override
            public void onError(LoadAdError error) {
                removeAllViews();
            }
        });
    }

    /**
     * pause and resume only flip a flag in this stub; the SDK's pause also stops the banner's
     * refresh and any video until resume is called.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
