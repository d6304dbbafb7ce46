/*
 * Sets up, on create, the Firebase auth, Realtime Database and Remote Config handles, a billing
 * processor and one static Agora RTC engine, and gives subclasses shared helpers built on them.
 * fetchInAppListing merges a Firestore product document with billing SKU prices, sorts the result
 * and caches it as JSON under "inappListing", which getPremiumFeatures later reads and filters by
 * feature id. fetchCallRecordStatus asks the API for the user's call counts, caches them under
 * "CallRecordStatus" and then notifies callRecordListener. setUserStatus and removeUserStatus
 * write or delete the user's presence node, on a path chosen by MyApplication.isUserAgent(). The
 * RTC engine's handler ends the active call screen when the remote user goes offline.
 */
package com.app.appoaholic.speakenglish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CallRequestHandler;
import com.app.appoaholic.speakenglish.app.util.MyProgressDialog;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Set in initFirebaseConfig with a 1800-second minimum fetch interval and XML defaults; no
     * fetch or activate call is made here.
     */
    public FirebaseRemoteConfig remoteConfig;
    /**
     * At most one dialog is tracked: showProgressBar dismisses the previous one before it creates
     * a new one.
     */
    public MyProgressDialog progressDialog;

    public DatabaseReference dbRef;
    public FirebaseAuth mAuth;
    public FirebaseUser firebaseUser;
    public FragmentManager fragmentManager;

    /**
     * onCreate turns an empty value or the placeholder text into null.
     */
    public String accessToken = "";

    /**
     * Static, so all activity instances share it; it carries the event handler of whichever
     * instance first created it.
     */
    public static RtcEngine rtcEngine;

    /**
     * Stays null when the in-app billing service is unavailable, and onActivityResult and
     * onDestroy check for that.
     */
    public BillingProcessor bp;
    /**
     * Called only after a successful API response, even when parsing that response fails;
     * connection failures and errors never call it.
     */
    public IOnCallRecordFetchListner callRecordListener;



    /**
     * The returned value is sent to the API as the purchase type, and String.valueOf turns null
     * into "null".
     */
    private String getPurchaseType() {
        return CallRequestHandler.getInstance().getAnyPurchasedRecord(this);
    }

    private void initFirebaseConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1800L)
                .build();
        remoteConfig.setConfigSettingsAsync(settings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_default11);
    }


    /**
     * Needs a signed-in user, because getCurrentUser() returns null otherwise and getUid() would
     * then throw before the request is sent.
     */
    public void fetchCallRecordStatus() {
        final String purchaseType = getPurchaseType();
        APIClient.getInstance().getCallRecordList(FirebaseAuth.getInstance().getCurrentUser().getUid(), String.valueOf(purchaseType)).enqueue(new GenericApiResponse<JsonObject>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
            @Override
            public void onConnectionFailed(String response) {
                System.out.println("Response isonConnectionFailed == " + response);
            }

            @Override
            public void onError(String response) {
                System.out.println("Response isonError == " + response);

            }

            @Override
            public void onSuccess(JsonObject response) {
                System.out.println("Response is == " + response);
                try {
                    // Timestamps arrive as objects holding "_seconds". Any missing field throws
                    // here, so that pass writes nothing to the cache.
                    long lastcallUpdate = response.get("lastDate").getAsJsonObject().get("_seconds").getAsLong();
                    long currentDate = response.get("currentDate").getAsJsonObject().get("_seconds").getAsLong();
                    int outgoingCallCount = response.get("outgoingCallCount").getAsInt();
                    long remainingfreeCallDuration = response.get("remainingFreeDuration").getAsLong();

                    // Compares calendar days in the device's default time zone; in UTC, lastDate
                    // 86399 and currentDate 86400 fall on Jan 1 and Jan 2 of 1970, so isSameDay is
                    // false.
                    Calendar c1 = Calendar.getInstance();
                    c1.setTimeInMillis(lastcallUpdate * 1000);
                    Calendar c2 = Calendar.getInstance();
                    c2.setTimeInMillis(currentDate * 1000);
                    boolean isSameDay = c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR) &&
                            c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
                    // A record from an earlier day deletes the user's CallStatusRecords document
                    // and runs the whole fetch again, without writing the cache on this pass.
                    if (!isSameDay) {
                        FirebaseFirestore.getInstance().collection("CallStatusRecords")
                                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).delete();
                        fetchCallRecordStatus();
                    } else {
                        // Updates the shared singleton, then persists a JSON copy of it so the
                        // values survive a restart.
                        CallRecordStatusEntity entity = CallRecordStatusEntity.getInstance();
                        entity.setRemainingCallDuration(remainingfreeCallDuration);
                        entity.setOutgoingCallCount(outgoingCallCount);
                        entity.setCurrentDate(currentDate);
                        entity.setLastUpdateDate(lastcallUpdate);

                        MyApplication.getTinyDB().putString("CallRecordStatus", (new Gson()).toJson(entity));
                    }
                } catch (Exception ignored) {
                } finally {
                    // The finally block runs after both branches and after parse errors, so the
                    // listener fires once per successful response, and twice when a day change
                    // triggers a refetch that also succeeds.
                    if (callRecordListener != null)
                        callRecordListener.onRecordFetched();
                }
            }
        }));
    }


    /**
     * SplitCompat.install runs after super so this activity can reach code and resources from
     * installed split modules.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SplitCompat.install(this);
    }

    /**
     * Filters the cached listing by featureID and keeps the cached order, which is ascending
     * "order". With no cache it returns an empty list, never null.
     */
    public List<PremiumFeatureEntity> getPremiumFeatures(int selectedFeatures) {
        ArrayList<PremiumFeatureEntity> filteredList = new ArrayList<>();
        String cachedPremiumFeatures = MyApplication.getTinyDB().getString("inappListing");
        if (cachedPremiumFeatures != null && !cachedPremiumFeatures.isEmpty()) {
            Gson gson = new Gson();
            java.lang.reflect.Type listType = new TypeToken<List<PremiumFeatureEntity>>() {
            }.getType();
            List<PremiumFeatureEntity> originalArray = gson.fromJson(cachedPremiumFeatures, listType);
            for (PremiumFeatureEntity entity : originalArray) {
                if (entity.getFeatureID() == selectedFeatures) {
                    filteredList.add(entity);
                }
            }
        }
        return filteredList;
    }

    /**
     * A null id returns early, so a signed-out caller deletes nothing.
     */
    public void removeUserStatus(final String userId) {
        if (userId == null) {
            return;
        }
        // Writing null to a Realtime Database node deletes it; experts and regular users live
        // under different roots.
        dbRef.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS).child(userId).setValue(null);
    }

    /**
     * Overwrites the whole call request status node for userId with the serialized entity.
     */
    public void setCallRequestStatus(String userId, CallRequestEntity callRequestEntity) {
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS).child(userId).setValue(callRequestEntity);
    }

    public void setUserStatus(int status) {
        if (FirebaseAuth.getInstance() == null) {
            return;
        }
        // status 1 removes the user's status entry instead of writing it
        if (status == 1) {
            // getUid() is null when no one is signed in, and removeUserStatus then does nothing.
            removeUserStatus(FirebaseAuth.getInstance().getUid());
            return;
        }
        // The level is read from the static AppConstant.SELECTED_LEVEL at call time, and gender is
        // left out when unset.
        Map<String, Object> taskMap = new HashMap<>();
        taskMap.put("country", MyApplication.getTinyDB().getString("myCountryCode"));
        taskMap.put("status", status);
        taskMap.put("level", AppConstant.SELECTED_LEVEL);
        String gender = new UserEntity(MyApplication.getContext()).getGender();
        if (gender != null)
            taskMap.put("gender", gender);
        // With no database reference or no signed-in user the write is skipped without notice.
        if (dbRef != null && FirebaseAuth.getInstance().getCurrentUser() != null) {
            dbRef.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(taskMap);
        }
    }


    /**
     * Only a successful read hides the progress bar, rebuilds the cache and calls fetchInterface;
     * a failed read leaves all three untouched.
     */
    public void fetchInAppListing(final IOnListingFetched fetchInterface) {
        FirebaseFirestore.getInstance().collection("SpeakEnglish").document("PaymentInApps").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task != null && task.isSuccessful()) {
                    DocumentSnapshot listing = task.getResult();
                    showProgressBar(false, null);
                    // An empty or missing document returns before the callback, so callers get no
                    // listing.
                    if (listing == null || listing.getData() == null)
                        return;
                    ArrayList<PremiumFeatureEntity> listingArray = new ArrayList<>();

                    for (Map.Entry<String, Object> orderList : listing.getData().entrySet()) {
                        System.out.println("Key Value ==" + orderList.getKey() + "==" + orderList.getValue());
                        // Each top-level field is a product id mapped to a nested map of its
                        // display data.
                        HashMap<String, Object> orderValue = (HashMap<String, Object>) orderList.getValue();
                        System.out.println("hash value = " + (orderValue));
                        String itemId = orderList.getKey().trim();
                        if (orderValue != null) {
                            try {
                                PremiumFeatureEntity listingItem = new PremiumFeatureEntity();
                                SkuDetails skuDetails;
                                // Ids containing "subscription" are priced as subscriptions and
                                // all others as one-time products.
                                if (itemId.contains("subscription")) {
                                    skuDetails = bp.getSubscriptionListingDetails(itemId);
                                } else {
                                    skuDetails = bp.getPurchaseListingDetails(itemId);
                                }
                                System.out.println("Order is = " + itemId + "===" + skuDetails);
                                listingItem.setId(itemId);
                                // If bp is null or the product is unknown to billing, a
                                // NullPointerException is thrown here and that item is skipped by
                                // the catch below.
                                listingItem.setCurrency(skuDetails.currency);
                                listingItem.setPriceLabel(String.valueOf(skuDetails.priceText));
                                listingItem.setPriceValue(String.valueOf(skuDetails.priceValue));
                                listingItem.setTitle(String.valueOf(orderValue.get("title")));
                                listingItem.setDescription(String.valueOf(orderValue.get("description")));
                                // Firestore returns whole numbers as Long and booleans as Boolean.
                                // A missing "order" or "thirdParyEnabled" fails unboxing and drops
                                // the item, while the optional keys below are set only when
                                // present.
                                listingItem.setOrder((long) orderValue.get("order"));
                                listingItem.setThirdParyEnabled((boolean) orderValue.get("thirdParyEnabled"));
                                if (orderValue.containsKey("featureID")) {
                                    listingItem.setFeatureID((long) orderValue.get("featureID"));
                                }
                                if (orderValue.containsKey("duration")) {
                                    listingItem.setDuration((long) orderValue.get("duration"));
                                }
                                if (orderValue.containsKey("paytmID")) {
                                    listingItem.setPaytmID(String.valueOf(orderValue.get("paytmID")));
                                }
                                if (orderValue.containsKey("specialPrice")) {
                                    listingItem.setSpecialPrice((long) orderValue.get("specialPrice"));
                                }
                                listingItem.setNotes((List<String>) orderValue.get("notes"));

                                listingArray.add(listingItem);
                            } catch (Exception ignore) {
                                System.out.println("Error ==" + ignore);
                            }
                        }

                    }
                    // Sorts ascending by "order": orders 3, 1, 2 come out as 1, 2, 3.
                    Collections.sort(listingArray, new Comparator<PremiumFeatureEntity>() {
                        @Override
                        public int compare(PremiumFeatureEntity lhs, PremiumFeatureEntity rhs) {
                            return (int) (lhs.getOrder() - rhs.getOrder());
                        }
                    });
                    // Overwrites the cache that getPremiumFeatures reads, then hands the same
                    // sorted list to the caller.
                    MyApplication.getTinyDB().putString("inappListing", (new Gson()).toJson(listingArray));
                    if (fetchInterface != null) {
                        fetchInterface.onListingFetched(listingArray);
                    }
                }
            }
        });
    }

    /**
     * Creates the engine lazily, and later calls in any activity reuse the static one.
     */
    public RtcEngine getRTCEngineInstance() {
        if (rtcEngine != null) {
            return rtcEngine;
        }
        try {
            rtcEngine = RtcEngine.create(MyApplication.getContext(), AppConstant.AGORA_APPID, mRtcEventHandler);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        } catch (Exception ex) {
            // Wraps any creation failure with its stack trace; onCreate catches this so the
            // activity still starts, with rtcEngine left null.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(ex));
        }
        return rtcEngine;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        // The result reaches super unless the billing processor exists and consumed it.
        if (bp == null || !bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        Log.d("INApp", "onBillingInitialized");
    }

    /**
     * firebaseUser is captured once here and is not refreshed when the sign-in state changes
     * later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        if (TextUtils.equals(accessToken, "") || TextUtils.equals(accessToken,
                "#YOUR ACCESS TOKEN#")) {
            accessToken = null; // default, no token
        }
        mAuth = FirebaseAuth.getInstance();

        // Only the constructor's side effects matter, since the instance is not kept.
        new SharedData(this);

        dbRef = FirebaseDatabase.getInstance().getReference();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        initFirebaseConfig();
        // The processor is created only when the Play billing service exists, and initialize()
        // later reports back through onBillingInitialized.
        if (BillingProcessor.isIabServiceAvailable(this)) {
            bp = BillingProcessor.newBillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
            bp.initialize();
        }
        try {
            rtcEngine = getRTCEngineInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the billing service connection before the activity is torn down.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The "inappID" extra is added only for a non-null id, so the premium screen can open without
     * a preselected product.
     */
    public void openPremiumActivity(String premiumId) {
        Intent intent = new Intent(BaseActivity.this, PremiumNewActivity.class);
        if (premiumId != null)
            intent.putExtra("inappID", premiumId);
        startActivity(intent);
    }

    /**
     * uid and reason are not used: any remote user going offline triggers action 3 on the live
     * call screen, if one exists.
     */
    public void remoteUserDisconnected(int uid, int reason) {
        if (CallScreenActivityNew.instance != null) {
            CallScreenActivityNew.instance.takeActionOnCall(3);
        }

    }

    /**
     * Passed to RtcEngine.create, so it serves every activity that shares the static engine.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            remoteUserDisconnected(uid, reason);
        }
    };

    /**
     * Showing always replaces the dialog with a fresh one; hiding dismisses it but keeps the
     * reference. dismissAllowingStateLoss avoids an exception when the state has already been
     * saved.
     */
    public void showProgressBar(final boolean isShow, final String displayMessage) {
        if (isShow) {
            if (progressDialog != null) {
                progressDialog.dismissAllowingStateLoss();
            }
            progressDialog = new MyProgressDialog();
            progressDialog.setMessage(displayMessage);
            if (getFragmentManager() != null) {
                progressDialog.show(getSupportFragmentManager(), "ProgressDialog");
            }
        } else if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }


    /**
     * Receives the sorted listing only after it has been written to the cache.
     */
    public interface IOnListingFetched {
        void onListingFetched(ArrayList<PremiumFeatureEntity> listing);
    }


    /**
     * Fired from the finally block of fetchCallRecordStatus, once per successful response.
     */
    public interface IOnCallRecordFetchListner {
        void onRecordFetched();
    }
}
