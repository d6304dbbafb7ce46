/*
 * Shows a call history read from Firestore under SpeakEnglish/CallHistory/<userID>, newest first
 * by datetime. The first fetch in initData loads 7 records, and each load-more tap fetches the
 * next 10. Both fetches report to the same snapshotListener and failureListener. On success the
 * listener parses each document into a CallHistoryEntity, passes the list to the adapter and
 * builds paginationQuery for the following page. A tapped row opens the call screen if the
 * reconnect feature is unlocked, and the premium screen otherwise; a favourite tap returns the
 * otherID to the caller, and a long press opens the admin portal.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.CallScreenActivityNew;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallHistoryEntity;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.adapters.CallHistoryAdapter;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

import org.json.JSONObject;

public class CallHistoryActivity extends BaseActivity {

    public static final int defaultCount = 0;
    @BindView(R.id.rv_calllist)
    public RecyclerView callList;
    @BindView(R.id.tv_noCall)
    public TextView noCall;
    @BindView(R.id.bottomAds)
    public LinearLayout bottomLayout;
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;
    /**
     * Stays null until a page with at least one document arrives, and loadMore does nothing while
     * it is null. Each non-empty page replaces it with a query that starts after that page's last
     * document.
     */
    public Query paginationQuery = null;
    public CallHistoryAdapter callHistoryAdapter;
    public Gson gson;
    public PaymentHandler paymentHandler;
    public AdsHandler adsHandler;
    /**
     * Shared by the first fetch and by loadMore. A null or empty snapshot only hides the progress
     * bar and leaves the list, the empty label and paginationQuery unchanged.
     */
    public OnSuccessListener snapshotListener = new OnSuccessListener<QuerySnapshot>() {
        @Override
        public void onSuccess(QuerySnapshot querySnapshot) {
            showProgressBar(false, null);
            if (querySnapshot != null && !querySnapshot.isEmpty()) {
                ArrayList<CallHistoryEntity> callHistoryEntityArrayList = new ArrayList<>();
                for (DocumentSnapshot document : querySnapshot.getDocuments()) {
                    // Gson turns the Firestore data map into JSON text so that
                    // getCallHistoryEntity can read it with JSONObject.
                    Type typeHashMap = new TypeToken<HashMap<String, Object>>() {
                    }.getType();
                    String json = gson.toJson(document.getData(), typeHashMap);
                    CallHistoryEntity entity = getCallHistoryEntity(json);
                    // Drops records that failed to parse or have an empty otherID, so a page can
                    // give fewer entries than it had documents.
                    if (entity != null && entity.getOtherID() != null && entity.getOtherID().length() > 0) {
                        callHistoryEntityArrayList.add(entity);
                    }
                }
                if (callHistoryAdapter != null && callHistoryEntityArrayList.size() > 0) {
                    // Is true only when the activity was started with from equal to
                    // "FavouriteCaller", ignoring case.
                    boolean showNum = (from != null && from.equalsIgnoreCase("FavouriteCaller")) ? true : false;
                    callHistoryAdapter.setData(callHistoryEntityArrayList, showNum);
                    noCall.setVisibility(View.GONE);
                    callList.setVisibility(View.VISIBLE);
                } else {
                    noCall.setVisibility(View.VISIBLE);
                    callList.setVisibility(View.GONE);
                }
                // Takes the last raw document, dropped ones included, so the next page starts
                // after everything this page read.
                DocumentSnapshot lastVisible = querySnapshot.getDocuments().get(querySnapshot.size() - 1);
                try {
                    // Later pages use limit 10 while the first uses 7. The query depends on userID
                    // having been set by initData.
                    paginationQuery = MyApplication.getFireStore().collection("SpeakEnglish")
                            .document("CallHistory").collection(userID)
                            .orderBy("datetime", Query.Direction.DESCENDING).startAfter(lastVisible).limit(10);
                } catch (Exception e) {
                }
            }
        }
    };
    public OnFailureListener failureListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            showProgressBar(false, null);
            Utils.showToast(CallHistoryActivity.this, getResources().getString(R.string.some_thing_wrong));
        }
    };
    private String from = "";
    private String userID;

    /**
     * Returns null when duration, otherID, hangupCondition or datetime.seconds is missing or has
     * the wrong type, because the JSONObject getters throw. datetime is read as a nested object
     * with a seconds field, which is how Gson writes a Firestore Timestamp; nanoseconds are
     * ignored.
     */
    private CallHistoryEntity getCallHistoryEntity(String json) {
        try {
            CallHistoryEntity ce = new CallHistoryEntity();
            JSONObject obj = new JSONObject(json);
            int duration = obj.getInt("duration");
            String otherID = obj.getString("otherID");
            String hangupCondition = obj.getString("hangupCondition");
            JSONObject datetime = obj.getJSONObject("datetime");
            long seconds = datetime.getLong("seconds");
            Date dt = new Date();
            // Converts seconds to milliseconds, so 90 seconds becomes 90000 ms.
            dt.setTime(seconds * 1000);
            ce.setDuration(duration);
            ce.setHangupCondition(hangupCondition);
            ce.setOtherID(otherID);
            ce.setDatetime(dt);

            return ce;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initAds() {
        //ads
        adsHandler = new AdsHandler(this);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL, bottomLayout);
    }

    /**
     * The progress bar shown here is hidden again by whichever listener fires.
     */
    private void initData() {
        showProgressBar(true, getResources().getString(R.string.fetching_call_record));

        // Defaults to the signed-in user's own history, so a signed-in user is required. A
        // "userID" extra overrides it, and the history of that id is shown instead.
        userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            try {
                if (b.containsKey("userID"))
                    userID = b.getString("userID");
            } catch (Exception e) {
            }

            // from stays empty when the extra is absent.
            from = b.getString("from", "");
        }

        MyApplication.getFireStore().collection("SpeakEnglish")
                .document("CallHistory").collection(userID)
                .orderBy("datetime", Query.Direction.DESCENDING)
                .limit(7)
                .get().addOnSuccessListener(snapshotListener).addOnFailureListener(failureListener);
    }

    /**
     * Creates gson here, so this must run before any fetch can complete.
     */
    private void initRecycler() {
        gson = new Gson();
        callList.setHasFixedSize(true);
        callList.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        callList.setLayoutManager(layoutManager);
        callHistoryAdapter = new CallHistoryAdapter(this);
        callList.setAdapter(callHistoryAdapter);

        callHistoryAdapter.setListner(new CallHistoryAdapter.ItemClicked() {
            @Override
            public void onItemClick(String otherID) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", FirebaseAuth.getInstance().getUid());
                MyApplication.getAnalytics().logEvent("CallHistory", bundle);

                // Starts from AppConstant.isThisMe; the loop below can only switch it to true.
                boolean isPremium = AppConstant.isThisMe;
                // When no features match RECONNECT, isPremium keeps its starting value and
                // premiumId stays null.
                List<PremiumFeatureEntity> featureEntities = getPremiumFeatures(InAppConstants.FeatureID.RECONNECT.getValue());
                if (featureEntities.size() > 0) {
                    for (PremiumFeatureEntity premiumFeatureEntity : featureEntities) {
                        // One matching feature entity is enough, either subscribed or with a valid
                        // Paytm in-app purchase, and the loop stops at the first match.
                        if ((bp.isSubscribed(premiumFeatureEntity.getId()) || paymentHandler.isValidPaytmInapp(premiumFeatureEntity.getPaytmID()) != null)) {
                            isPremium = true;
                            break;
                        }
                    }
                }
                String premiumId = null;
                // The premium screen is opened with the first feature's id.
                if (featureEntities.size() > 0) {
                    premiumId = featureEntities.get(0).getId();
                }

                if (isPremium) {
                    // Clears the shared call request and resets the signed-in user's call request
                    // status before the call screen starts with from "History" and the tapped
                    // otherID.
                    CallRequestEntity.getInstance().clearInstance();
                    setCallRequestStatus(FirebaseAuth.getInstance().getCurrentUser().getUid(), null);

                    Intent intent = new Intent(CallHistoryActivity.this, CallScreenActivityNew.class);
                    intent.putExtra("from", "History");
                    intent.putExtra("otherID", otherID);
                    startActivity(intent);
                } else {
                    openPremiumActivity(premiumId);
                }
            }

            @Override
            public void onFavouriteClicked(String otherID) {
                // Returns the chosen otherID to the launching activity with RESULT_OK, then closes
                // this screen.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("userID", otherID);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }

            @Override
            public void onItemLongPressed(String otherID) {
                Intent intent = new Intent(CallHistoryActivity.this, AdminPortalActivity.class);
                intent.putExtra("from", "ChatList");
                intent.putExtra("userID", otherID);
                startActivity(intent);
            }
        });
    }

    /**
     * Bound to tv_loadMore and ignored until a non-empty page has set paginationQuery.
     */
    @OnClick(R.id.tv_loadMore)
    public void loadMore() {
        if (paginationQuery != null) {
            showProgressBar(true, getResources().getString(R.string.fetching_call_record));
            paginationQuery.get().addOnSuccessListener(snapshotListener).addOnFailureListener(failureListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_callhistory);
        ButterKnife.bind(this);

        // The order matters: views are bound first, paymentHandler exists before any row click,
        // and initRecycler creates gson and the adapter before initData starts the fetch.
        initActionBar();
        paymentHandler = new PaymentHandler(this);
        initRecycler();
        initData();
        initAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The null check covers the period before initAds has created the handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adsHandler != null) {
            adsHandler.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adsHandler != null) {
            adsHandler.onPause();
        }
    }
}
