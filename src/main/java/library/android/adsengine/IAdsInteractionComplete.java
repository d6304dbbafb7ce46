package library.android.adsengine;

/**
 * Told once an ad request is over: whether an ad was shown (or a video completed) and whether it
 * was clicked or its reward accepted. (false, false) when no ad was shown.
 */
public interface IAdsInteractionComplete {
    void onAdsInteractionComplition(boolean adShownOrCompleted, boolean clickedOrAccepted);
}
