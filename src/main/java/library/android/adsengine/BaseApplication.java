package library.android.adsengine;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the Remote Config instance the app shares with the library. The app sets it before
 * AdsHandler.initRemoteConfig reads it.
 */
public class BaseApplication {
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
}
