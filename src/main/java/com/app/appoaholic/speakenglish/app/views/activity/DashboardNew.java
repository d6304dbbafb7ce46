/*
 * Drives the app's main screen: a drawer, a bottom navigation bar and a five-or-fewer page
 * ViewPager, plus an online/offline toggle that decides whether the user can receive practice
 * calls. onCreate reads Firebase Remote Config into static AppConstant and APIConstants fields,
 * builds the helpers, wires the toggle and pager, and then starts listening on the user's
 * call-request node in the Realtime Database. Each change on that node is routed through
 * onCallRequestDataChanged to the incoming-call screen or the live call screen. The online state
 * is persisted under the "launch_call" TinyDB flag, which onCreate, onResume and the toggle all
 * read or write. Payment success waits on a Firestore snapshot before activating the purchased
 * feature.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.CallScreenActivityNew;
import com.app.appoaholic.speakenglish.IncomingCallScreenActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.DashboardEvent;
import com.app.appoaholic.speakenglish.analytics.FeatureLists;
import com.app.appoaholic.speakenglish.app.API.APIConstants;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.DashboardMenuEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.GrammerEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.views.PaymentHistoryActivity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.paytm.PaytmConstants;
import com.app.appoaholic.speakenglish.app.paytm.PaytmDetailsEntity;
import com.app.appoaholic.speakenglish.app.services.MyJobService;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CPAdsHandler;
import com.app.appoaholic.speakenglish.app.util.CallRequestHandler;
import com.app.appoaholic.speakenglish.app.util.CountryDetector;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.PermissionManager;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.util.ReviewHandler;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.SupportClass;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.util.MapHelper;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.GenderReviewDialog;
import com.app.appoaholic.speakenglish.app.views.fragment.UserReviewDialog;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.DashboardViewpagerAdapter;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.MyitemRecyclerViewAdapter;
import com.bumptech.glide.Glide;
import com.elconfidencial.bubbleshowcase.BubbleShowCase;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

/**
 * Also serves as the drawer's item listener, a list-fragment callback target and the payment
 * result callback, so all three kinds of events land in this activity.
 */
public class DashboardNew extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        MyitemRecyclerViewAdapter.OnListFragmentInteractionListener, PaymentResultListener {
    @BindView(R.id.bottomNavigationView)
    public BottomNavigationView bottomNavigationView;
    @BindView(R.id.nav_view)
    public NavigationView navigationView;
    /**
     * Created in onCreate; onResume and onPause null-check it because they can also run on paths
     * where it may not be set yet.
     */
    public AdsHandler adsHandler;
    public DashboardViewpagerAdapter dashboardViewpagerAdapter;
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;
    @BindView(R.id.exit_bottomSheet)
    public LinearLayout bottomSheet;
    @BindView(R.id.adsLayout)
    public LinearLayout adsLayout;
    /**
     * Only created by scheduleJob and cancelled in onDestroy; while running it logs the last
     * online time every second.
     */
    private Timer onlineTimer;
    private static final int TIME_INTERVAL = 1500; // # milliseconds, desired time passed between two back presses.
    /**
     * Time of the last back press that showed the exit toast, compared against TIME_INTERVAL in
     * onBackPressed; starts at 0, so the first press never exits.
     */
    private long mBackPressed;
    public PaymentHandler paymentHandler;
    public SupportClass supportClass;
    private ReviewHandler reviewHandler;
    /**
     * Static so other screens can read it; onCreate overwrites it from Remote Config, and the tab
     * and title mappings shift by one when it is false.
     */
    public static boolean isRewardEnabled = true;
    /**
     * Throttles the user-rating dialog in onResume to at most once every five seconds; 0 at start,
     * so the first check always passes the time test.
     */
    private long lastShowUserRatingTime;
    public ViewPager viewPager;
    public SharedData sharedData;
    /**
     * Pager page the bottom bar last asked for; onBackPressed uses any value above 0 to mean "not
     * on the first tab".
     */
    public int selectedTabIndex;
    /**
     * Menu item checked by the last onPageSelected, so the next page change can uncheck exactly
     * that item.
     */
    public MenuItem selectedMenuItem;

    /**
     * Attached only by onPaymentSuccess, which stores the registration used below; every exit path
     * except the empty-snapshot one removes the listener, so the feature is activated at most once
     * per registration.
     */
    private EventListener paymentSuccessListner = new EventListener<QuerySnapshot>() {
        @Override
        public void onEvent(@Nullable QuerySnapshot snapshot,
                            @Nullable FirebaseFirestoreException e) {
            // A Firestore error stops the wait: the spinner is hidden and the listener is detached
            // without activating anything.
            if (e != null) {
                showProgressBar(false, "");
                paymentListenerRegistration.remove();
                return;
            }
            // An empty result means no record exists yet; the listener stays attached and waits
            // for the next snapshot.
            if (snapshot == null || snapshot.isEmpty()) {
                return;
            }
            showProgressBar(true, "Activating Feature...");
            paymentHandler.onPaymentSuccessfull();
            showProgressBar(false, "");
            paymentListenerRegistration.remove();
        }
    };


    /**
     * The three fields below hold the values last read by initBeginnerCount, initIntermediaCount
     * and initTrainerRemmainingTime.
     */
    public long beginnerCallCount;
    public long intermediateCallCount;
    public long trainerRemainingTime;

    public static class JobDispatcherUtils {

        /**
         * Builds an execution window that starts at end - start seconds and ends at end seconds;
         * scheduleJob passes (1, 1), which gives a window from 0 to 1 second.
         */
        public static JobTrigger periodicTrigger(int end, int start) {
            return Trigger.executionWindow(end - start, end);
        }
    }

    /**
     * Writes null to the user's call-request node before attaching the listener, so a status left
     * over from an earlier session is cleared and the first callback sees an empty node. It needs
     * a signed-in user, since getCurrentUser() is dereferenced directly.
     */
    private void listenCallRequestChange() {
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS)
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(null);
        // Kept in a field so onDestroy can detach the same listener from the same reference.
        callRequestRef = FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS)
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        callRequestRef.addValueEventListener(valueEventListener);
    }

    /** The node listenCallRequestChange listens to, until onDestroy. */
    private DatabaseReference callRequestRef;

    /**
     * Set in onPaymentSuccess and removed by paymentSuccessListner once it finishes or fails.
     */
    public ListenerRegistration paymentListenerRegistration;

    /**
     * Reads a JSON blob from Remote Config and overrides the static payment base URL, checksum
     * endpoint and merchant ID. Each one changes only when the parsed field is non-empty, so a
     * missing or empty key keeps the compiled-in value. Malformed JSON makes Gson throw, which is
     * why onCreate wraps the call in try/catch.
     */
    private void initPaytm() {
        String paytmDetails = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.PAYTM_DETAIL);
        if (paytmDetails != null && !paytmDetails.isEmpty()) {
            PaytmDetailsEntity detailsEntity = new Gson().fromJson(paytmDetails, PaytmDetailsEntity.class);
            if (detailsEntity != null) {
                if (detailsEntity.getBaseUrl() != null && !detailsEntity.getBaseUrl().isEmpty()) {
                    APIConstants.BASE_URL = detailsEntity.getBaseUrl();
                }

                if (detailsEntity.getEndPoint() != null && !detailsEntity.getEndPoint().isEmpty()) {
                    APIConstants.GENERATE_CHECKSUM_PRODUCTION = detailsEntity.getEndPoint();
                }

                if (detailsEntity.getMerchantID() != null && !detailsEntity.getMerchantID().isEmpty()) {
                    PaytmConstants.merchantID = detailsEntity.getMerchantID();
                }

                AppConstant.currentBuild.equalsIgnoreCase(AppConstant.BuildType.Staging.name());
            }
        }
    }

    /**
     * The listener attached in listenCallRequestChange; both a removed node and a null value reach
     * onCallRequestDataChanged as null.
     */
    public ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            System.out.println("Data set changed" + dataSnapshot);
            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                CallRequestEntity entity = dataSnapshot.getValue(CallRequestEntity.class);
                onCallRequestDataChanged(entity);
            } else {
                onCallRequestDataChanged(null);
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {

        }
    };

    /**
     * Dispatches on the value returned by getS(): 0, 1, 3 and 4 are handled, and any other value
     * or a null entity does nothing. The call screens are reached through their static instance
     * fields, and each is null-checked because the screen may not be open.
     */
    public void onCallRequestDataChanged(CallRequestEntity remoteObject) {
        if (remoteObject != null) {
            System.out.println("Call status == " + remoteObject.getS());
            int objectStatus = remoteObject.getS();
            switch (objectStatus) {
                // A new request: an ineligible user (the eligibility check returns an error
                // string) is switched offline instead of being shown the incoming screen, and the
                // caller's ID is passed as the "CallerID" extra.
                case 0:
                    if (CallRequestHandler.getInstance().isUserEligibleForCall() != null) {
                        onlineToggleButton.setToggleOff();
                    } else {
                        Intent intent = new Intent(this, IncomingCallScreenActivity.class);
                        intent.putExtra("CallerID", remoteObject.getID());
                        startActivity(intent);
                    }
                    break;
                case 1:
                    if (CallScreenActivityNew.instance != null) {
                        CallScreenActivityNew.instance.takeActionOnCall(1);
                    }
                    break;
                // Closes the incoming screen if it is showing and forwards 3 to the call screen,
                // the same code remoteUserDisconnected sends.
                case 3:
                    if (IncomingCallScreenActivity.instance != null) {
                        IncomingCallScreenActivity.instance.finish();
                    }
                    if (CallScreenActivityNew.instance != null) {
                        CallScreenActivityNew.instance.takeActionOnCall(3);
                    }
                    break;
                case 4:
                    if (CallScreenActivityNew.instance != null) {
                        CallScreenActivityNew.instance.takeActionOnCall(4);
                    }
                    break;
            }
        }
    }

    /**
     * Order matters here. The reward tab is removed before initViewPager so the menu indices match
     * the pages, and initConstants sets isThisMe before the admin-portal check. The call-request
     * listener is attached last, after the toggle it may switch off has been bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        initActionBar();
        DashboardEvent.getInstance().logDashboard();
        // Remote Config values read here are whatever the cached config holds at this point; no
        // fetch happens in this method.
        isRewardEnabled = FirebaseRemoteConfig.getInstance().getBoolean("enableRewardPoints");
        if (!isRewardEnabled) {
            bottomNavigationView.getMenu().removeItem(R.id.navigation_reward);
        }
        boolean isReviewMode = FirebaseRemoteConfig.getInstance().getBoolean("isReviewMode");
        // Review mode forces the static review flag on and the payment flag off; the toggle label
        // is set to offline further down when the flag is on.
        if (isReviewMode) {
            AppConstant.isForReview = true;
            AppConstant.isPaytmEnabled = false;
        }

        try {
            initPaytm();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FirebaseApp.initializeApp(this);
        paymentHandler = new PaymentHandler(this);
        sharedData = new SharedData(getApplicationContext());
        reviewHandler = new ReviewHandler(this);

        CPAdsHandler cpAdsHandler = new CPAdsHandler(this);
        cpAdsHandler.updateCurrentCPAds();
        initGrammer();
        supportClass = new SupportClass(this);
        FirebaseAuth.getInstance();
        adsHandler = new AdsHandler(this);

        TextView textView = navigationView.findViewById(R.id.nav_feedback);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        // The banner is deferred by 2.2 seconds and skipped entirely when native ads are enabled.
        adsLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AppConstant.isNativeEnabled) {
                    adsHandler.showBannerAds(AdsType.BANNER, adsLayout);
                }
            }
        }, 2200);
        initView();
        updateUserCountry();
        // Restores the online background work when the user was left online in a previous session.
        if (MyApplication.getTinyDB().getBoolean("launch_call")) {
            scheduleJob();
        }
        onlineToggleButton = (TriStateToggleButton) findViewById(R.id.toggle_status);
        statusTextView = (TextView) findViewById(R.id.tv_status);


        onlineToggleButton.setVisibility(View.VISIBLE);
        statusTextView.setVisibility(View.VISIBLE);
        // Missing microphone permission always forces the offline state and writes status 1,
        // whatever the toggle was moved to; isMicroPhonePermissionGranted also triggers the
        // permission request.
        onlineToggleButton.setOnToggleChanged(new TriStateToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean booleanToggleStatus, int toggleIntValue) {
                if (!isMicroPhonePermissionGranted()) {
                    MyApplication.getTinyDB().putBoolean("launch_call", false);
                    updateToggleStatus(false);
                    setUserStatus(1);
                    return;
                }
                // When going online, a non-null error string from the eligibility check undoes the
                // toggle, shows the error, and opens the premium screen for the first talk-time
                // feature, or for a null feature name when none are returned.
                if (toggleStatus == TriStateToggleButton.ToggleStatus.on) {
                    String error = CallRequestHandler.getInstance().isUserEligibleForCall();
                    if (error != null) {
                        onlineToggleButton.setToggleOff();
                        Toast.makeText(getApplicationContext(), CallRequestHandler.getInstance().isUserEligibleForCall(), Toast.LENGTH_LONG).show();
                        ArrayList<PremiumFeatureEntity> entityArrayList = (ArrayList<PremiumFeatureEntity>) getPremiumFeatures(InAppConstants.FeatureID.TALKTIME.getValue());
                        PremiumFeatureEntity premiumFeatureEntity = null;
                        String featureName = null;
                        if (entityArrayList.size() > 0) {
                            premiumFeatureEntity = entityArrayList.get(0);
                            featureName = premiumFeatureEntity.getId();
                        }
                        openPremiumActivity(featureName);
                        return;
                    }
                }
                // The two branches write opposite values: off stores launch_call false and status
                // 1, on stores launch_call true and status 2; onResume later restores the toggle
                // from that flag.
                switch (toggleStatus) {
                    case off:
                        MyApplication.getTinyDB().putBoolean("launch_call", false);
                        updateToggleStatus(false);
                        setUserStatus(1);
                        DashboardEvent.getInstance().logOnlineStatus(false);
                        break;

                    case on:
                        updateToggleStatus(true);
                        MyApplication.getTinyDB().putBoolean("launch_call", true);
                        DashboardEvent.getInstance().logOnlineStatus(true);
                        setUserStatus(2);
                        break;
                }

            }
        });
        // In review mode the label shows offline even though the toggle has not been changed here.
        if (AppConstant.isForReview) {
            updateToggleStatus(false);
        }

        initConstants();
        initViewPager();


        if (AppConstant.isThisMe) {
            navigationView.getMenu().findItem(R.id.nav_adminportal).setVisible(true);
        }
        System.out.println("====" + InAppConstants.getPaytmValidity("GenderOneWeek"));
        boolean isTutorialShown = MyApplication.getTinyDB().getBoolean("isTutorialShown");

        // The tutorial bubble is shown once; showTutorialScreen sets the flag that prevents it
        // next time.
        if (!isTutorialShown) {
            showTutorialScreen(onlineToggleButton);
        }

        listenCallRequestChange();
    }

    /**
     * Keeps up to five pages either side of the current one alive, so switching tabs does not
     * rebuild their fragments.
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(5);
        dashboardViewpagerAdapter = new DashboardViewpagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(dashboardViewpagerAdapter);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Maps menu items to page indices; with rewards disabled the settings item maps to
                // page 3, because the reward page is gone. For example, tapping settings gives
                // page 4 with rewards on and page 3 with them off.
                if (item.getItemId() == R.id.navigation_call) {
                    selectedTabIndex = 0;
                    DashboardEvent.getInstance().logItemClicked(FeatureLists.BottomTabPractice);
                } else if (item.getItemId() == R.id.navigation_word) {
                    selectedTabIndex = 1;
                    DashboardEvent.getInstance().logItemClicked(FeatureLists.BottomTabLearn);
                } else if (item.getItemId() == R.id.navigation_chat) {
                    selectedTabIndex = 2;
                    DashboardEvent.getInstance().logItemClicked(FeatureLists.BottomTabWords);
                } else if (item.getItemId() == R.id.navigation_reward) {
                    selectedTabIndex = 3;
                    DashboardEvent.getInstance().logItemClicked(FeatureLists.BOttomTabReward);
                } else if (item.getItemId() == R.id.navigation_setting) {
                    if (isRewardEnabled) {
                        selectedTabIndex = 4;
                    } else {
                        selectedTabIndex = 3;
                    }
                    DashboardEvent.getInstance().logItemClicked(FeatureLists.BottomTabSettings);
                }

                viewPager.setCurrentItem(selectedTabIndex);
                // Returning false stops the bar from checking the item itself; onPageSelected does
                // the checking, so taps and swipes update the bar the same way.
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unchecks the previously selected item, or item 0 on the first page change,
                // before checking the new one.
                if (selectedMenuItem != null) {
                    selectedMenuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }


                setToolBarTitle(position);

                // Assumes the page position is also a valid menu position.
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                selectedMenuItem = bottomNavigationView.getMenu().getItem(position);
                // Every page change, whether from a tap or a swipe, asks the ads handler for a
                // navigation full-screen ad.
                adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, null);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initGrammer() {
        GrammerEntity grammerEntity = new Gson().fromJson(readGrammerJson(), GrammerEntity.class);
    }

    /**
     * Copies Remote Config values into static AppConstant fields; the two call limits are read as
     * long and narrowed to int. isThisMe is true only when a signed-in user's email matches a
     * fixed address, ignoring case.
     */
    private void initConstants() {
        AppConstant.isThisMe = FirebaseAuth.getInstance().getCurrentUser() != null
                && FirebaseAuth.getInstance().getCurrentUser().getEmail() != null &&
                FirebaseAuth.getInstance().getCurrentUser().getEmail().equalsIgnoreCase("developer@mail.example");
        AppConstant.ADS_DELAY_TIME = FirebaseRemoteConfig.getInstance().getLong("adsDelayTime");
        AppConstant.isPaytmEnabled = FirebaseRemoteConfig.getInstance().getBoolean("paytmEnabled");
        AppConstant.BASE_CALL_COUNT = (int) FirebaseRemoteConfig.getInstance().getLong("BASE_CALL_COUNT");
        AppConstant.BASE_CALL_DURATION = (int) FirebaseRemoteConfig.getInstance().getLong("BASE_CALL_DURATION");
        registerFCMToken();
    }

    /**
     * Reads the beginner success count once. At 20 or more it goes on to check the intermediate
     * count; below 20, or when the node is absent, the level is set to Beginner.
     */
    private void initBeginnerCount() {
        dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid())
                .child(AppConstant.SpeakerLevel.Beginner.name())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                            beginnerCallCount = (Long) dataSnapshot.child("callCountSuccess").getValue();
                            if (beginnerCallCount >= 20) {
                                initIntermediaCount();
                            } else {
                                AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
                            }
                            return;
                        }
                        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Only reached from initBeginnerCount. An intermediate count of 20 or more selects Advance,
     * and a lower count selects Intermediate; for example, beginner 25 and intermediate 7 end as
     * Intermediate. An absent node leaves SELECTED_LEVEL unchanged.
     */
    private void initIntermediaCount() {
        dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid())
                .child(AppConstant.SpeakerLevel.Intermediate.name())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                            intermediateCallCount = (Long) dataSnapshot.child("callCountSuccess").getValue();
                            AppConstant.SELECTED_LEVEL = intermediateCallCount >= 20 ? AppConstant.SpeakerLevel.Advance
                                    : AppConstant.SpeakerLevel.Intermediate;
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Reads the trainer minutes once. A positive value opens the call screen with "from" set to
     * Trainer, zero or less opens the premium screen with a toast, and an absent node does
     * nothing.
     */
    private void initTrainerRemmainingTime() {
        dbRef.child(AppConstant.TRAINER_DURATION).child(firebaseUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                            trainerRemainingTime = (Long) dataSnapshot.getValue();
                            if (trainerRemainingTime > 0) {
                                Intent intent = new Intent(DashboardNew.this, CallScreenActivityNew.class);
                                intent.putExtra("from", AppConstant.SpeakerLevel.Trainer.name());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(DashboardNew.this, PremiumNewActivity.class);
                                startActivity(intent);
                                Toast.makeText(DashboardNew.this, "You do not have remaining training session", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    private void initView() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View headerView = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);


        TextView userNameTextView = (TextView) headerView.findViewById(R.id.tv_userName);
        ImageView userImageView = (ImageView) headerView.findViewById(R.id.iv_userIcon);
        RelativeLayout relativeLayout = (RelativeLayout) headerView.findViewById(R.id.premiumLayout);

        // The photo is loaded only when its URL text contains "http"; expert users get " (Expert)"
        // appended to their name.
        if (firebaseUser != null) {
            if (firebaseUser.getPhotoUrl() != null && firebaseUser.getPhotoUrl().toString().contains("http")) {
                Glide.with(this).load(firebaseUser.getPhotoUrl()).into(userImageView);
            }
            userNameTextView.setText(firebaseUser.getDisplayName() + ((MyApplication.isUserAgent()) ? " (Expert)" : ""));
        }

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardNew.this, PremiumNewActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Two one-time steps, each guarded by its own TinyDB flag. The first subscribes to an FCM
     * topic named after the detected country and marks it done on success. The second writes the
     * country code to the user's status node, which is the expert node for agents. Any exception,
     * including a null current user, is swallowed, so a failure is simply retried on the next
     * launch.
     */
    private void updateUserCountry() {
        try {
            CountryDetector countryDetector = new CountryDetector(DashboardNew.this);
            String myCountryCode = countryDetector.getCountryCode();
            boolean isSubscribed = MyApplication.getTinyDB().getBoolean("isCountrySubscribed");
            if (!isSubscribed) {
                FirebaseMessaging.getInstance().subscribeToTopic(countryDetector.getCountryByCode(myCountryCode)).addOnSuccessListener(aVoid -> {
                    MyApplication.getTinyDB().putBoolean("isCountrySubscribed", true);
                });
            }


            boolean isSaved = MyApplication.getTinyDB().getBoolean("isCountrySavedNew");
            String code = MyApplication.getTinyDB().getString("myCountryCode");
            // Skipped only when both the saved flag is set and a code is stored; if either is
            // missing the code is written again.
            if (isSaved && !code.isEmpty()) {
                return;
            }

            if (myCountryCode != null && !myCountryCode.isEmpty()) {
                MyApplication.getTinyDB().putString("myCountryCode", myCountryCode);
                // The code is cached in TinyDB before the database write, and the saved flag is
                // set once that write completes.
                dbRef.getRef().child((MyApplication.isUserAgent()) ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS)
                        .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("country")
                        .setValue(myCountryCode).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        MyApplication.getTinyDB().putBoolean("isCountrySavedNew", true);
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Must run before anything calls setToolBarTitle, because that method writes to
     * toolBarTitleView, which is found here.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        toolBarTitleView = toolbar.findViewById(R.id.toolbarTitle);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ImageView profile = toolbar.findViewById(R.id.toolbarProfileIcon);
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardNew.this, ProfileActivity.class);
                startActivity(intent);
            }
        });
        setToolBarTitle(0);
    }

    /**
     * Position 3 means rewards or settings depending on isRewardEnabled, matching the index
     * mapping in initViewPager; unknown positions show the app name.
     */
    private void setToolBarTitle(int position) {
        switch (position) {
            case 0:
                toolBarTitleView.setText(getResources().getString(R.string.practice_now));
                break;
            case 1:
                toolBarTitleView.setText(getResources().getString(R.string.learn_english));
                break;
            case 2:
                toolBarTitleView.setText(getResources().getString(R.string.word_of_the_day));
                break;
            case 3:
                if (isRewardEnabled) {
                    toolBarTitleView.setText(getResources().getString(R.string.nav_reward));
                } else {
                    toolBarTitleView.setText(getResources().getString(R.string.nav_setting));
                }
                break;
            case 4:
                toolBarTitleView.setText(getResources().getString(R.string.nav_setting));
                break;
            default:
                toolBarTitleView.setText(getResources().getString(R.string.app_name));
        }

    }


    /**
     * The back button closes an open drawer first, then returns to page 0 from any other tab. On
     * page 0 it exits only on a second press within TIME_INTERVAL. For example, a press at 10000
     * ms and another at 11200 ms exit because 10000 + 1500 > 11200, while a second press at 12000
     * ms shows the toast again.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (selectedTabIndex > 0) {
                if (viewPager != null) {
                    selectedTabIndex = 0;
                    viewPager.setCurrentItem(selectedTabIndex);
                }
            } else {
                if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                    super.onBackPressed();
                    return;
                } else
                    Toast.makeText(this, getResources().getString(R.string.click_twice_exist), Toast.LENGTH_SHORT).show();

                mBackPressed = System.currentTimeMillis();
            }
        }
    }

    @OnClick(R.id.cardBottomSheet)
    public void onBottomSheetClick() {
    }


    public void movetoSettingScreen() {
        if (viewPager != null) {
            // Settings is page 4 while the reward page is shown, else page 3.
            selectedTabIndex = isRewardEnabled ? 4 : 3;
            viewPager.setCurrentItem(selectedTabIndex);
        }
    }


    @OnClick(R.id.exitZone)
    public void onExitClick() {

        finish();
    }

    @Override
    public void onListFragmentInteraction(DashboardMenuEntity item) {
    }


    /**
     * Returns false whenever RECORD_AUDIO is not held; on API 23 and above it also asks for it
     * with request code 1005, and the answer arrives in onRequestPermissionsResult.
     */
    private boolean isMicroPhonePermissionGranted() {
        boolean isMicrophoneGranted = true;
        if (!(PermissionManager.checkPermission(this, Manifest.permission.RECORD_AUDIO))) {
            // Runtime permission requests exist only from API 23
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionManager.requestPermission(DashboardNew.this, Manifest.permission.RECORD_AUDIO, 1005);
            }
            isMicrophoneGranted = false;
        }
        return isMicrophoneGranted;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1005: {
                for (int index = 0; index < permissions.length; index++) {
                    String permission = permissions[index];
                    // A denial for which the system no longer shows a rationale means the user
                    // chose not to be asked again, so the only path left is the settings dialog.
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permission)) {
                        showPermisionWarningDialog();
                    }
                }
            }
            default:
                break;
        }
    }


    /**
     * The status written depends on whether background mode is on: 2 keeps the same value the
     * toggle's online branch writes, and 1 also turns off the online-status check. The
     * call-request listener is detached here because it was attached in onCreate.
     */
    @Override
    public void onDestroy() {
        if (new UserEntity(this).isBackgroundEnabled()) {
            setUserStatus(2);
        } else {
            setUserStatus(1);
            sharedData.setShouldCheckOnlineStatus(false);
        }
        if (onlineTimer != null) {
            onlineTimer.cancel();
            onlineTimer.purge();
            onlineTimer = null;
        }
        if (bp != null)
            bp.release();
        callRequestRef.removeEventListener(valueEventListener);
        super.onDestroy();
    }


    public void removeBannerAds() {
        if (adsLayout != null) {
            adsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every return to the dashboard. A pending full-screen ad is shown once after
     * ADS_DELAY_TIME milliseconds and its flag is cleared. After that, either the app-rating
     * counter or a post-call rating dialog is handled, never both in one pass, and the toggle is
     * re-synced from the launch_call flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("Is this me " + AppConstant.isThisMe);
        if (adsHandler != null)
            adsHandler.onResume();
        if (MyApplication.getTinyDB().getBoolean("showFullAdsDashboard")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adsHandler.showAds(AdsType.FULL_ADS_INSTANT, null);
                    MyApplication.getTinyDB().putBoolean("showFullAdsDashboard", false);
                }
            }, AppConstant.ADS_DELAY_TIME);

        }
        if (sharedData.isShowAppRatingDialog()) {
            reviewHandler.incrementEvent();
            sharedData.setShowAppRatingDialog(false);
        } else {
            // The dialog kind follows whether the last call was gender-based. For example, two
            // resumes 3 seconds apart after a call show the dialog only once, because 3000 is not
            // greater than 5000.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sharedData.getLastCallerID() != null && !sharedData.getLastCallerID().isEmpty()
                            && (System.currentTimeMillis() - lastShowUserRatingTime) > 5000) {
                        lastShowUserRatingTime = System.currentTimeMillis();
                        if (sharedData.isGenderBasedCall()) {
                            GenderReviewDialog reviewDialog = new GenderReviewDialog();
                            reviewDialog.show(getSupportFragmentManager(), GenderReviewDialog.class.toString());
                        } else {
                            UserReviewDialog reviewDialog = new UserReviewDialog();
                            reviewDialog.show(getSupportFragmentManager(), UserReviewDialog.class.toString());
                        }

                    }
                }
            }, 50);
        }

        boolean canLaunchCall = MyApplication.getTinyDB().getBoolean("launch_call");
        if (canLaunchCall) {
            onlineToggleButton.setToggleOn();
            updateToggleStatus(true);
        } else {
            onlineToggleButton.setToggleOff();
            updateToggleStatus(false);
        }


    }

    private void updateToggleStatus(boolean status) {
        if (status) {
            statusTextView.setText(getResources().getString(R.string.online));
            statusTextView.setTextColor(getResources().getColor(R.color.green_900));
        } else {
            statusTextView.setText(getResources().getString(R.string.offline));
            statusTextView.setTextColor(getResources().getColor(R.color.grey_text));
        }
    }

    /**
     * Offers to open the app's permission settings; any exception while building the dialog is
     * swallowed, so nothing is shown in that case.
     */
    private void showPermisionWarningDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            final View view = layoutInflater.inflate(R.layout.permission_alert_dialog, null);
            builder.setView(view);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.show();
            TextView enable = (TextView) view.findViewById(R.id.tv_enable);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);


            enable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.openPermissionSettings(DashboardNew.this);
                    dialog.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception ignored) {

        }
    }


    /**
     * Each branch opens a screen or a dialog and then closes the drawer; the support item returns
     * early for isThisMe, opening the chat list without reaching the drawer close.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent = null;
        int id = item.getItemId();
        if (id == R.id.nav_history) {
            intent = new Intent(this, WordListActivity.class);
            intent.putExtra("from", "History");
            startActivity(intent);
        } else if (id == R.id.nav_favourite) {
            intent = new Intent(this, WordListActivity.class);
            intent.putExtra("from", "Fav");
            startActivity(intent);
        } else if (id == R.id.nav_paymentHistory) {
            intent = new Intent(this, PaymentHistoryActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_support) {
            if (AppConstant.isThisMe) {
                Intent chatListIntent = new Intent(this, ChatListActivity.class);
                startActivity(chatListIntent);
                return true;
            }
            intent = new Intent(this, ChatActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            supportClass.shareUrl();
        } else if (id == R.id.nav_feedback) {
            showFeedbackDailog();
        } else if (id == R.id.nav_faq) {
            intent = new Intent(this, FAQActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_rate) {
            supportClass.rateUs();
        } else if (id == R.id.nav_privacy) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://privacy.example/policy"));
            startActivity(intent);
        } else if (id == R.id.nav_earnCredit) {
            intent = new Intent(this, EarnActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_callhistory) {
            intent = new Intent(this, CallHistoryActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_setting) {
            intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_adminportal) {
            intent = new Intent(this, AdminPortalActivity.class);
            startActivity(intent);
        } else if (id == R.id.navigation_logout) {
            showLogoutDialog();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Confirming calls Utils.logout, and cancelling only dismisses the dialog.
     */
    private void showLogoutDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            final View view = layoutInflater.inflate(R.layout.logout_confirmation_dialog, null);
            builder.setView(view);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.show();
            TextView enable = (TextView) view.findViewById(R.id.tv_enable);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);


            enable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.logout(DashboardNew.this);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


        } catch (Exception ignored) {

        }
    }


    /**
     * Uses set without merge on a document keyed by the user's UID, so each submission replaces
     * that user's previous feedback; the date is filled in by the server.
     */
    private void uploadFeedbackQuery(String feedback) {
        Map<String, Object> map = MapHelper.singleEntryMap("feedback", feedback);
        map.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        map.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        map.put("country", MyApplication.getTinyDB().getString("myCountryCode"));
        map.put("date", FieldValue.serverTimestamp());

        FirebaseFirestore.getInstance().collection("UserFeedback").
                document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .set(map);
    }

    /**
     * An empty text keeps the dialog open with a toast; otherwise the feedback is uploaded and the
     * dialog closes without waiting for the write.
     */
    private void showFeedbackDailog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            final View view = layoutInflater.inflate(R.layout.feedback_dialog, null);
            builder.setView(view);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.show();
            EditText editText = (EditText) view.findViewById(R.id.et_youFeedback);
            TextView submitTextView = (TextView) view.findViewById(R.id.tv_submit);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);


            submitTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (editText.getText().toString().length() == 0) {
                        Toast.makeText(DashboardNew.this, getResources().getString(R.string.invalid_feedback), Toast.LENGTH_SHORT).show();
                    } else {
                        uploadFeedbackQuery(editText.getText().toString());
                        dialog.dismiss();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });


        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adsHandler != null)
            adsHandler.onPause();
    }

    public TriStateToggleButton onlineToggleButton;
    public TextView statusTextView;

    /**
     * Reads the whole grammer.json asset as UTF-8, sizing the buffer from available(); any failure
     * is printed and yields null.
     */
    public String readGrammerJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("grammer.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Marks the user online (status 2), enables the online-status check and logs the time. It then
     * replaces any job with the same tag by one that runs within 0 to 1 second, needs any network
     * and lasts until reboot. The timer keeps logging the time every second after a one-second
     * delay until onDestroy cancels it.
     */
    private void scheduleJob() {
        setUserStatus(2);
        sharedData.setShouldCheckOnlineStatus(true);
        sharedData.logLastOnlineTime();
        onlineTimer = new Timer();
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-unique-tag")
                .setLifetime(Lifetime.UNTIL_NEXT_BOOT)
                .setTrigger(DashboardNew.JobDispatcherUtils.periodicTrigger(1, 1))
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .build());

        onlineTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                sharedData.logLastOnlineTime();
            }
        }, 1000, 1000);
    }

    public TextView toolBarTitleView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the first chance to handle the result. The superclass is called unless
        // billing consumed it.
        if (bp == null || !bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);

    }

    @OnClick(R.id.navigationView)
    public void onRateClick() {
        if (supportClass != null) {
            supportClass.rateUs();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Highlights the given view with an explanation of the online and offline states; the flag is
     * written right after show(), so the bubble is not shown again even if the user never reads
     * it.
     */
    private void showTutorialScreen(View view) {
        new BubbleShowCaseBuilder(this) //Activity instance
                .backgroundColor(getResources().getColor(R.color.black_trans))
                .title("Go ONLINE/OFFLINE")
                .highlightMode(BubbleShowCase.HighlightMode.VIEW_SURFACE)
                .titleTextSize(17)
                .descriptionTextSize(15)
                .description("\n\n ONLINE :  Receive Calls from anonymously users \n\nOFFLINE :  Don't want to receive calls, Be Offline")
                .targetView(view)
                .show();
        MyApplication.getTinyDB().putBoolean("isTutorialShown", true);
    }

    /**
     * The activation waits for the record to appear in the user's "latest" Firestore collection;
     * paymentSuccessListner turns the spinner off and detaches itself.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        showProgressBar(true, "Activating Feature...");
        paymentListenerRegistration = MyApplication.getFireStore().collection("PaytmRecords")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("latest").
                        addSnapshotListener(paymentSuccessListner);
    }

    @Override
    public void onPaymentError(int code, String response) {
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        super.onProductPurchased(productId, details);

    }

    @Override
    public void remoteUserDisconnected(int userId, int reason) {
        System.out.println("remoteUserDisconnected Dashboard");
        if (CallScreenActivityNew.instance != null) {
            CallScreenActivityNew.instance.takeActionOnCall(3);
        }
    }


    /**
     * Runs once per install: the user details are gathered first, and the token is added when the
     * instance ID task completes. A failed task returns before the flag is set, so the upload is
     * retried on the next launch; the flag is set right after set() is called, without waiting for
     * the write to finish.
     */
    private void registerFCMToken() {
        boolean isFCMTokenSaved = MyApplication.getTinyDB().getBoolean("isFCMTokenSaved");
        if (!isFCMTokenSaved) {
            Map<String, Object> map = new HashMap<>();
            map.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            map.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            map.put("country", MyApplication.getTinyDB().getString("myCountryCode"));
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }

                            // Get new Instance ID token
                            String token = task.getResult().getToken();
                            map.put("fcmToken", token);
                            FirebaseFirestore.getInstance().collection("FCMTokens").
                                    document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .set(map);
                            MyApplication.getTinyDB().putBoolean("isFCMTokenSaved", true);
                        }
                    });

        }
    }
}
