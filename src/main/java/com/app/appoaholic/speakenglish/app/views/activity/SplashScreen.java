/*
 * Shows a pulsing splash image while startup work runs, then sends the user to an update prompt,
 * to the dashboard (sometimes after an entry ad) or to the boarding screen. onCreate records the
 * screen size, fills the word table from a bundled asset, sets up the ad SDKs and starts a remote
 * config fetch, and that fetch's completion drives everything after it. With a current user,
 * completion refreshes the user token, then loads payment in-app items and call record status, and
 * only then runs checkVersion; without one, checkVersion runs at once. checkVersion first decides
 * whether ads are removed, by matching the premium listing against owned subscriptions and payment
 * ids, and saves that flag to SharedData.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.BuildConfig;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.StreamPrinter;
import com.app.appoaholic.speakenglish.analytics.OnBoardingEvent;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;
import library.android.adsengine.admob.AppOpenManager;

public class SplashScreen extends BaseActivity {

    public ImageView speechImage;
    public SharedData sharedData;
    /**
     * Starts true, but checkForRemovingAds sets it to false before scanning, so after that call it
     * holds only the scan result.
     */
    public boolean adsRemoved = true;
    public PaymentHandler paymentHandler;

    /**
     * Static, so each onCreate replaces it and the reference outlives the activity instance that
     * built it; it is built from the Application, not the activity.
     */
    private static AppOpenManager appOpenManager;

    /**
     * Time of the last dashboard launch, read by openDashboard; it starts at 0, so the first
     * launch always passes the 3000 ms check.
     */
    private long lastOpenTime;
    public AdsHandler adsHandler;


    /**
     * Calls the "readCallStatusRecord" callable function with no arguments and maps the task to
     * the returned data payload, printing it first.
     */
    private Task<Object> addMessage() {
        return FirebaseFunctions.getInstance()
                .getHttpsCallable("readCallStatusRecord")
                .call()
                .continueWith(new Continuation<HttpsCallableResult, Object>() {
                    @Override
                    public Object then(@NonNull Task<HttpsCallableResult> task) {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.

                        System.out.println("Value is == " +task.getResult().getData());
                        Object result = task.getResult().getData();
                        return result;
                    }
                });
    }


    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Called here with no listener; fetchFirebaseConfig calls it again with a listener once
        // the config fetch completes, for signed-in users only.
        MyApplication.getUserToken(null);

        // Must exist before checkForRemovingAds runs, since that method asks it whether a payment
        // id is valid.
        paymentHandler = new PaymentHandler(this);

        /*******************************************************************************************/
        /************************ Initalizations of the Firebase Firestore *************************/
        /*******************************************************************************************/
        FirebaseFirestore.getInstance();

        /*******************************************************************************************/
        /**************** Setting up the Height and width for Screen Responsiveness ****************/
        /*******************************************************************************************/
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The values are raw pixels of the default display; they are copied into MyApplication's
        // static WIDHT and HEIGHT for other screens.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        /* Firebase event for the splash screen */
        OnBoardingEvent.getInstance().logSplash();

        /* Setting up the Current Width and Height in Global Variable for Further Use */
        MyApplication.WIDHT = displaymetrics.widthPixels;
        MyApplication.HEIGHT = displaymetrics.heightPixels;

        speechImage = findViewById(R.id.speech);
        // Needed before checkVersion, which reads and writes the saved ads-removed flag through
        // it.
        sharedData = new SharedData(getApplicationContext());

        // Created before initRemoteConfig and fetchFirebaseConfig, both of which use it, and
        // before any showAds call.
        adsHandler = new AdsHandler(this);

        paymentHandler.checkPaytmTransactionDetail();

        // The configuration is applied before MobileAds.initialize, so ad requests from these
        // devices are served as test ads from the start.
        List<String> testDeviceIds = Arrays.asList("58932B876257CA26344AAD22153A2750",
                "A902CD4A17E6EE7D59D77EF701087FBE",
                "D9C9FEEA61F9D69D266A00220B787FA6");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        AdSettings.addTestDevice("189951d1-2ef0-4696-a0bf-e22daf4bee02");
        MobileAds.initialize(this);

        /********************************************************************************************/
        /************ Basic Setup for Initializing Firebase Remote Config **************************/
        /********************************************************************************************/
        adsHandler.initRemoteConfig(null);

        // Fades from transparent to opaque over 800 ms after a 20 ms offset, then reverses; with
        // infinite repeats the image pulses, one full in-and-out cycle taking 1600 ms, until the
        // activity finishes.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(800);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        speechImage.startAnimation(anim);
        // Failures in either step are caught here so the rest of onCreate still runs.
        try {

            CallRecordStatusEntity.updateTempCallRecord();
            Log.d("FCMToken", FirebaseInstanceId.getInstance().getToken());

        }catch (Exception e) {

        }
        // Runs synchronously on the main thread, so the whole asset is parsed and inserted before
        // the config fetch starts.
        fetchData();

        // onCreate itself never opens another screen; the only route away from the splash starts
        // in this fetch's completion listener.
        fetchFirebaseConfig();

        appOpenManager = new AppOpenManager(getApplication());

        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                    }
                }
                , 3000);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Order matters: the ads-removed flag is settled first, then an available update stops here,
     * then remote config sets global ad and recorder values, and only then is a screen chosen.
     * When the in-app listing is cached, the flag is written before the entry-ad check reads it;
     * otherwise it is written later, when fetchInAppListing reports back. Any exception ends the
     * method without opening a screen.
     */
    private void checkVersion() {
        try {

            checkIfAdsRemoved();

            // Passes the app name, the boarding activity's class name and the build version code;
            // a true result returns early, so none of the config or navigation steps below run.
            boolean isUpdateAvailable = adsHandler.checkVersion(getResources().getString(R.string.app_name), "com.app.appoaholic.speakenglish.app.views.activity.BoardingActivity", BuildConfig.VERSION_CODE);
            if (isUpdateAvailable) {
                return;
            }

            if (remoteConfig != null) {

                AppConstant.isNativeEnabled = remoteConfig.getBoolean("isNativeAdsEnabled");

                // Expected format: "<enabled>#<threshold>"
                String recorderEnabled = remoteConfig.getString("recorderEnabled");
                // "true#5" sets recorderEnabled true and threshold 5. A value without a numeric
                // threshold, such as "true#", is left out and both keep their defaults.
                if (recorderEnabled != null && recorderEnabled.matches("[^#]*#\\d+")){
                    // The regex allows exactly one '#', so split yields two parts; "#5" gives an
                    // empty first part, which parseBoolean reads as false, with threshold 5. A
                    // threshold past the int range makes parseInt throw, which drops into the
                    // outer catch before any navigation.
                    String[] data = recorderEnabled.split("#");
                    AppConstant.recorderEnabled = Boolean.parseBoolean(data[0]);
                    AppConstant.recorderThreshold = Integer.parseInt(data[1]);
                }

            }

            // firebaseUser is inherited from BaseActivity; a null value takes the boarding path.
            if (firebaseUser != null) {

                // The entry ad is shown only when ads are not removed and remote config enables
                // it; a null remoteConfig leads straight to the dashboard.
                if (sharedData.isAdsRemoved() == false
                        && remoteConfig != null
                        && remoteConfig.getBoolean("isEntryAdsEnabled")) {

                    // Both callback flags are ignored, so the dashboard opens whatever the ad
                    // interaction reports.
                    adsHandler.showAds(AdsType.ENTRY_ADS, new IAdsInteractionComplete() {
                        @Override
                        public void onAdsInteractionComplition(boolean isAdsDTO, boolean isAccepted) {
                            launchDashboard();
                        }
                    });
                }else {
                    openDashboard();
                }



            } else {
                Intent boardingIntent = new Intent(SplashScreen.this, BoardingActivity.class);
                startActivity(boardingIntent);
                // Finishing removes the splash, so Back from boarding does not return to it.
                finish();
            }

        } catch (Exception exp) {
            //Ignored
        }
    }

    /**
     * The entry-ad callback comes through here; it only forwards to openDashboard, whose 3000 ms
     * guard stops a second launch.
     */
    private void launchDashboard() {
        openDashboard();
    }

    /**
     * Returns quietly when no user is signed in; otherwise sends the user's uid to
     * notifyFavouriteFollowers asynchronously, ignoring success and printing error and
     * connection-failure messages to standard output.
     */
    public void notifiyFavouriteFollowers () {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }
        APIClient.getInstance().notifyFavouriteFollowers(FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(

                new GenericApiResponse<>(new GenericApiResponse.GenericApiResponseListener<String>() {

                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onError(String message) {
                        StreamPrinter.printLine("Response isonError == ", message, System.out);
                    }

                    @Override
                    public void onConnectionFailed(String error) {
                        StreamPrinter.printLine("Response isonConnectionFailed == ", error, System.out);
                    }
                })

        );
    }

    /**
     * Reads vocabulary.json from assets, parses it as a list of WordEntity and inserts the whole
     * list through wordDAO on every launch.
     */
    private void fetchData() {
        String jsonFileString = Utils.readJSONFromAsset(this, "vocabulary.json");

        // The anonymous TypeToken subclass keeps the List<WordEntity> type argument at runtime, so
        // Gson builds WordEntity objects rather than generic maps.
        Type type = new TypeToken<List<WordEntity>>() {
        }.getType();
        List<WordEntity> wordList = new Gson().fromJson(jsonFileString, type);

        AppDatabase.getAppDatabase(getApplicationContext()).wordDAO().insertAllWord(wordList);
    }

    /**
     * The listener is tied to this activity, so Play services removes it if the activity stops
     * before the fetch finishes. It runs on success and on failure alike, and both take the same
     * path.
     */
    private void fetchFirebaseConfig() {
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                task.isSuccessful();

                // Signed-in chain: refresh the token, then fetch in-app payment items, then fetch
                // call record status, and only then checkVersion, so navigation waits for all
                // three.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    MyApplication.getUserToken(new MyApplication.ITokenRefresh() {
                        @Override
                        public void onTokenRefreshed() {
                            //Token Generated
                            PaymentHandler handler = new PaymentHandler(SplashScreen.this);
                            handler.fetchPaytmInApps(new PaymentHandler.IPaytmFetcherListner() {
                                @Override
                                public void onFetchComplete() {
                                    // Check the version once the call records are fetched
                                    callRecordListener = new IOnCallRecordFetchListner() {
                                        @Override
                                        public void onRecordFetched() {
                                            SplashScreen.this.checkVersion();
                                        }
                                    };
                                    fetchCallRecordStatus();
                                }
                            });
                        }
                    });
                } else {
                    // With no current user, no token or payment data is fetched before the check.
                    SplashScreen.this.checkVersion();
                }

                // Requested in both branches right after the chain above starts, not after it
                // ends; the callback does nothing, so navigation never waits on this ad.
                adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                    @Override
                    public void onAdsInteractionComplition(boolean isAdsDTO, boolean isAccepted) {

                    }
                });
            }
        });
    }

    /**
     * A null bp returns early, leaving adsRemoved and the saved flag untouched. Otherwise
     * loadOwnedPurchasesFromGoogle is called before the subscription list is read, and the listing
     * comes from the TinyDB key "inappListing" when stored there, or from fetchInAppListing
     * asynchronously when that value is missing or empty.
     */
    private void checkIfAdsRemoved() {
        if (bp == null) {
            return;
        }

        bp.loadOwnedPurchasesFromGoogle();

        String premiumFeatureString = MyApplication.getTinyDB().getString("inappListing");
        if (premiumFeatureString == null || premiumFeatureString.isEmpty()) {
            fetchInAppListing(new IOnListingFetched() {
                @Override
                public void onListingFetched(ArrayList<PremiumFeatureEntity> payload) {
                    applyPurchasedListing(payload);
                }
            });
        } else {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<PremiumFeatureEntity>>() {
            }.getType();
            List<PremiumFeatureEntity> list = gson.fromJson(premiumFeatureString, listType);

            checkForRemovingAds(list);
        }


    }

    private void applyPurchasedListing(List<PremiumFeatureEntity> payload) {
        checkForRemovingAds(payload);
    }

    /**
     * The result starts false and turns true on the first match; nothing sets it back. A
     * subscription match breaks only the inner loop, so scanning continues, while a valid payment
     * id breaks the outer loop too. Example: a listing of A with id "pro" and B with paytmID "x",
     * against owned ["PRO"], matches A case-insensitively, so the result is true, ads are removed
     * and true is saved. An empty listing saves false.
     */
    private void checkForRemovingAds(List<PremiumFeatureEntity> payload) {

        List<String> subscriptionList = bp.listOwnedSubscriptions();
        adsRemoved = false;
        for (PremiumFeatureEntity premiumFeatureEntity : payload) {

            for (String subscription : subscriptionList) {
                if (subscription.equalsIgnoreCase(premiumFeatureEntity.getId())) {
                    adsRemoved = true;
                    StreamPrinter.printLine("=== splash = 1", subscription, System.out);
                    break;
                }
            }

            String paytmID = premiumFeatureEntity.getPaytmID();
            if (paytmID != null
                    && paymentHandler.isValidPaytmInapp(premiumFeatureEntity.getPaytmID()) != null) {
                adsRemoved = true;
                System.out.println("=== splash = 2");
                break;
            }

        }

        if (adsRemoved) {
            adsHandler.removeAds();
        }

        // Saved in both cases, so a lapsed subscription turns the stored flag back to false.
        sharedData.setAdsRemoved(adsRemoved);
    }

    /**
     * Starts the payment fetch and, for a signed-in user, the call record fetch on its completion,
     * but calls checkVersion immediately without waiting for either.
     */
    private void initFetchingTasks() {

        PaymentHandler handler = new PaymentHandler(this);
        handler.fetchPaytmInApps(new PaymentHandler.IPaytmFetcherListner() {
            @Override
            public void onFetchComplete() {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    fetchCallRecordStatus();
                }
            }
        });

        checkVersion();
    }

    /**
     * Ignores calls within 3000 ms of the last launch. Example: a launch at t = 10,000 ms sets
     * lastOpenTime; a call at 11,500 ms gives 1,500, below 3000, and returns, while one at 13,000
     * ms gives exactly 3000 and opens again. Finishing removes the splash from the back stack.
     */
    private void openDashboard() {

        if (System.currentTimeMillis() - lastOpenTime < 3000) {
            return;
        }

        lastOpenTime = System.currentTimeMillis();
        Intent dashboardIntent = new Intent(SplashScreen.this, DashboardNew.class);
        startActivity(dashboardIntent);
        finish();
    }

    /**
     * Logs, under the tag AppLog, the Base64 text of the SHA-1 digest of each signing certificate
     * of the app; Base64.DEFAULT ends that text with a line break. Any failure, including an
     * unknown package, is logged instead of thrown.
     */
    public static void printHashKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("AppLog", "key:" + hash + "=");
            }
        } catch (Exception e) {
            Log.e("AppLog", "error:", e);
        }
    }
}
