/*
 * Application entry point that, in onCreate, starts and caches a Flutter engine, forces a Spanish
 * default locale, and sets up Firebase (Remote Config, Firestore with offline persistence,
 * Analytics), local storage, a notification channel and an app-open ad manager. The results sit in
 * static fields that the static getters hand out to the rest of the app, so those getters expect
 * onCreate to have run first. The Agora voice engine is created lazily on first request.
 * getUserToken resolves the auth token from the memory cache, then from TinyDB, and finally by an
 * asynchronous Firebase refresh, writing it back to both places.
 */
package com.app.appoaholic.speakenglish.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.TinyDB;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.splitcompat.SplitCompatApplication;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Locale;

import library.android.adsengine.BaseApplication;
import library.android.adsengine.admob.AppOpenManager;

public class MyApplication extends SplitCompatApplication {
    private static FirebaseAnalytics firebaseAnalytics;
    private static RtcEngine mRtcEngine;
    private static FirebaseFirestore firestore;
    private static MyApplication instance;
    private static TinyDB tinyDB;
    private static SharedData sharedData;
    private static AppOpenManager appOpenManager;
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static int WIDHT = 768;
    public static int HEIGHT = 1280;

    /**
     * Both callbacks are empty, so user-offline and mute events from the voice engine are ignored.
     */
    private static final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserOffline(int uid, int reason)
        {
        }
        @Override
        public void onUserMuteAudio(int uid, boolean muted)
        {
        }
    };
    /**
     * Static and reset at the start of each getUserToken call; set when that call finds a saved
     * token, so the async refresh knows the listener already fired.
     */
    private static boolean isFromSaved = false;

    public static boolean isFromSaved() {
        return isFromSaved;
    }

    public interface ITokenRefresh {
        void onTokenRefreshed();
    }

    /**
     * Clears both local stores; getTinyDB() returns null until onCreate has run, so this must be
     * called after startup.
     */
    public static void clearSharedPrefData() {
        if (sharedData != null){
            sharedData.deleteSharedData();
        }
        getTinyDB().clear();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        initFlutterEngine();
        // Replaces the default locale and the resource configuration with Spanish, whatever the
        // device language is.
        Locale locale = new Locale("es");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        instance = this;
        FirebaseApp.initializeApp(getApplicationContext());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Assigns the same Remote Config instance to BaseApplication and to this class, so both
        // read one set of values.
        BaseApplication.mFirebaseRemoteConfig = mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        MultiDex.install(this);
        new BaseApplication();
        firestore = FirebaseFirestore.getInstance();
        firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // Persistence settings are applied right after the instance is obtained and before any
        // read or write, because Firestore rejects settings changes once it has been used.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().setPersistenceEnabled(true).build();
        FirebaseFirestore.getInstance().setFirestoreSettings(settings);
        sharedData = new SharedData(getApplicationContext());
        tinyDB = new TinyDB(getApplicationContext());

        // Notification channels exist only from API 26; on older devices no channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        appOpenManager = new AppOpenManager(this);

    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // Channel id "channel_all" is the id that notifications must name to be posted on API 26
        // and later.
        NotificationChannel channel = new NotificationChannel("channel_all",
                "All Channel",
                NotificationManager.IMPORTANCE_HIGH);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    public static FirebaseAnalytics getAnalytics(){
        if (firebaseAnalytics == null){
            firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        }
        return firebaseAnalytics;
    }
    public static boolean isUserAgent(){
        return sharedData.isAgent();
    }
    public static MyApplication getContext()
    {
        return instance;
    }
    /**
     * Returns the instance cached in onCreate, or fetches the shared instance if that field is
     * null.
     */
    public static FirebaseFirestore getFireStore()
    {
        if(firestore !=null)
            return firestore;
        firestore = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
        return firestore;
    }
    /**
     * Lazily creates one engine with the Agora app id and communication profile, then reuses it on
     * later calls.
     */
    public static RtcEngine getRTCEngineInstance()
    {
        if (mRtcEngine != null)
            return mRtcEngine;
        try
        {
            mRtcEngine = RtcEngine.create(getContext(), AppConstant.AGORA_APPID, mRtcEventHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        }
        catch (Exception e)
        {
            // Any creation failure becomes an unchecked exception whose message carries the full
            // stack trace.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        return mRtcEngine;
    }
    public static TinyDB getTinyDB()
    {
        return tinyDB;
    }
    /**
     * The token reaches callers through AppConstant.USER_TOKEN and the listener callback. The
     * return value is that cached token only on the fast path; otherwise it is "".
     */
    public static String getUserToken(ITokenRefresh tokenRefreshListener) {
        isFromSaved = false;
        System.out.println("UserToken: " + (AppConstant.USER_TOKEN != null));
        // Fast path: a token is already in memory, so the listener fires at once and no refresh is
        // attempted.
        if (AppConstant.USER_TOKEN != null) {
            if (tokenRefreshListener != null) {
                tokenRefreshListener.onTokenRefreshed();
            }
            return AppConstant.USER_TOKEN;
        }
        String userToken = getTinyDB().getString("token");
        // Example: with nothing in memory but "abc" saved, the listener fires now with "abc"
        // cached, and the refresh below later replaces it without firing again.
        if (userToken != null && !userToken.isEmpty()) {
            isFromSaved = true;
            AppConstant.USER_TOKEN = userToken;
            if (tokenRefreshListener != null) tokenRefreshListener.onTokenRefreshed();
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // Passing true forces Firebase to fetch a fresh ID token. If there is no signed-in
            // user or the task fails, nothing is updated, and with no saved token the listener
            // never fires.
            user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(@NonNull Task<GetTokenResult> task) {
                    if (task.isSuccessful()) {
                        GetTokenResult result = task.getResult();
                        AppConstant.USER_TOKEN = result.getToken();
                        // Persists the refreshed token so the next cold start can use it before
                        // the network answers.
                        getTinyDB().putString("token", AppConstant.USER_TOKEN);
                        if (tokenRefreshListener != null && !isFromSaved()) {
                            tokenRefreshListener.onTokenRefreshed();
                        }
                    }
                }
            });
        }
        return "";
    }

    private void initFlutterEngine() {
        FlutterEngine flutterEngine = new FlutterEngine( getApplicationContext() );
        flutterEngine.
                getDartExecutor().
                executeDartEntrypoint ( DartExecutor.DartEntrypoint.createDefault() );
        // Caching the already-running engine under this key lets Flutter screens attach to it by
        // id instead of starting a new engine each time.
        FlutterEngineCache.getInstance().put ( "SPO_FluterEngine", flutterEngine );

    }

}
