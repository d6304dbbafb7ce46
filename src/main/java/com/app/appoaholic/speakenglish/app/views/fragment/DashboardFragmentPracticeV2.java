/*
 * Runs the practice-call dashboard, where the user picks a speaker level and a partner gender,
 * then starts a call in CallScreenActivityNew. Levels above Beginner unlock after 20 successful
 * calls at the level below, or through a purchase checked with the billing processor and
 * PaymentHandler. When the daily free-call count in TinyDB is used up, a five-second countdown
 * dialog with an optional full-screen ad comes before the call. Successful-call counts, the user
 * record and the agent flag load asynchronously from Firebase into fields that the click handlers
 * read later. The chosen level is also written to the static AppConstant.SELECTED_LEVEL just
 * before each call screen starts. onAttach and onCreateView must run before any click handler,
 * because they set the context, the bound views, tinyDB, sharedData and the handlers those paths
 * use.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.CallScreenActivityNew;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.FeatureLists;
import com.app.appoaholic.speakenglish.analytics.PracticeScreenEvent;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.CountryEntity;
import com.app.appoaholic.speakenglish.app.model.DashboardMenuEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CallRequestHandler;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.PermissionManager;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.TinyDB;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.activity.CountryListActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.FavouriteCallActivity;
import com.app.appoaholic.speakenglish.app.views.activity.GenderSelectionActivity;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.MyitemRecyclerViewAdapter;
import com.app.appoaholic.speakenglish.dailyquiz.views.activity.QuizActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.admob.AdmobNative;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Also acts as the menu adapter's interaction listener, forwarding each DashboardMenuEntity to
 * onItemClicked, which follows the same call paths as the buttons.
 */
public class DashboardFragmentPracticeV2 extends BaseFragment implements MyitemRecyclerViewAdapter.OnListFragmentInteractionListener {
    public static final int defaultValue = 0;
    /**
     * Filled only by the single Firebase read in initCheckUserSetting, so it stays null until that
     * callback arrives; each call path tests user != null before checking isActive, and a null
     * user is treated as not blocked.
     */
    public UserEntity user;
    @BindView(R.id.tv_beginner)
    public TextView beginnerLbl;
    @BindView(R.id.tv_intermediate)
    public TextView intermediateLbl;
    @BindView(R.id.tv_advance)
    public TextView advanceLbl;
    @BindView(R.id.tv_editExcludedCoutnries)
    public TextView editExcludedCountires;
    @BindView(R.id.tv_excludedCountries)
    public TextView excludedCountriesLbl;
    @BindView(R.id.fl_adplaceholder)
    public FrameLayout nativeAdsLayout;
    @BindView(R.id.quizLayout)
    public CardView quizLayout;
    /**
     * Created in initFreeCall and holds "today_date" and "call_count"; showVideoOnCall and the
     * countdown timer read and write through it, so initFreeCall must have run before either is
     * reached.
     */
    public TinyDB tinyDB;
    @BindView(R.id.rg_genderSelection)
    public RadioGroup rgGenderSelection;
    @BindView(R.id.rb_any)
    public RadioButton rbGenderAny;
    @BindView(R.id.rb_female)
    public RadioButton rbGenderFemale;
    @BindView(R.id.rb_male)
    public RadioButton rbGenderMale;
    /**
     * Starts at 0 in onCreateView and is then overwritten by initBeginnerCount; a value under 20
     * makes isIntermediatePurchased require a purchase.
     */
    public long callCountBeginner;
    /**
     * Set only when the beginner count reaches 20 and the intermediate node exists; a value under
     * 20 makes isAdvancePurchased require a purchase.
     */
    public long callCountIntermediate;
    /**
     * Created anew for each showAdsBeforeCall; the TimerTask, Cancel and get-it-now handlers all
     * cancel this same instance.
     */
    public Timer callTimer;
    /**
     * Decremented on the timer thread once per second and read on the main thread to label the
     * Continue button.
     */
    public int countdownSeconds;
    /**
     * The Continue button ignores taps until the timer thread sets this to true at the end of the
     * countdown.
     */
    public boolean countdownFinished;
    public SharedData sharedData;
    /**
     * Changed only by the gender radio listener, which allows Male or Female only after
     * isGenderSubscribed returns true; callNow uses it to choose between the per-level flow and a
     * direct gender call.
     */
    private AppConstant.GenderType genderType = AppConstant.GenderType.Any;
    private SplitInstallManager manager;
    private int mColumnCount = 2;
    /**
     * Captured in onAttach so that checkForGender can build a UserEntity and start
     * GenderSelectionActivity from a delayed Handler callback.
     */
    public Context context;
    /**
     * Taken from the host DashboardNew's bp field in onCreateView; the 2-second delayed refresh
     * returns early when it is null.
     */
    public BillingProcessor billingProcessor;

    private final String moduleName = "AudioRecorder";
    private final String packageName = "com.app.appoaholic.speakenglish.recorderfeature";

    private PaymentHandler paymentHandler;


    /**
     * Set by onCallNowClicked and read by callNow's switch; it only moves above Beginner when that
     * level's purchase check passes.
     */
    public AppConstant.SpeakerLevel speakerLevel = AppConstant.SpeakerLevel.Beginner;

    public AdsHandler adsHandler;

    /**
     * Countdown defaults; showAdsBeforeCall sets the same values again each time it opens, so an
     * earlier countdown never carries over.
     */
    public DashboardFragmentPracticeV2() {
        countdownSeconds = 5;
        countdownFinished = false;

    }

    /**
     * Marks the signed-in user as an agent when their email is in the remote-config EXPERT_LIST
     * JSON array, then loads the user record once from the database. The agent flag is only ever
     * set to true here, so an earlier true value in SharedData is kept. Malformed JSON prints the
     * stack trace and skips the agent check, and the user read still runs.
     */
    private void initCheckUserSetting() {
        String experts = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.EXPERT_LIST);
        if (experts != null) {
            try {
                JSONArray jsonArray = new JSONArray(experts);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String email = jsonArray.getString(i);
                    if (email.equalsIgnoreCase(firebaseUser.getEmail())) {
                        sharedData.setIsAgent(true);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Writing null through setValue removes the DB_USER_STATUS node for this uid in the
        // Realtime Database, so agents have no status entry.
        if (sharedData.isAgent()) {
            dbRef.getRef().child(AppConstant.DB_USER_STATUS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(null);
        }
        //Get User Details
        dbRef.child(AppConstant.DB_USER).child(firebaseUser.getUid()).getRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("User Detail ==" + firebaseUser.getUid());
                // A missing or empty record returns at once, leaving user, the level counts and
                // the user status untouched.
                if (snapshot == null || snapshot.getChildrenCount() <= 0) return;
                user = snapshot.getValue(UserEntity.class);
                System.out.println("User Detail ==" + new Gson().toJson(user));
                if (user != null) {
                    // checkForGender reads a fresh UserEntity built from context rather than this
                    // object, so it is posted 1000 ms later, after save has stored the record.
                    user.save(getActivity());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkForGender();
                        }
                    }, 1000);
                }
                // Only active users get their level counts reloaded here; initBeginnerCount has
                // already run once from onCreateView.
                if (user.isActive()) {
                    initBeginnerCount();
                }
                // The status value 2 is written only when the user is both background-enabled and
                // active.
                if (user.isBackgroundEnabled() && user.isActive()) {
                    setUserStatus(2);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Reads the beginner callCountSuccess for this uid; Firebase returns whole numbers as Long,
     * hence the cast. At 20 or more it goes on to the intermediate count; below 20, or with no
     * node, it sets the global level to Beginner. Example: 25 leads to initIntermediaCount, 7
     * selects Beginner.
     */
    private void initBeginnerCount() {
        dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child(AppConstant.SpeakerLevel.Beginner.name()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot != null && snapshot.getValue() != null) {
                    callCountBeginner = (long) snapshot.child("callCountSuccess").getValue();
                    if (callCountBeginner >= 20) {
                        initIntermediaCount();
                    } else {
                        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
                    }
                } else {
                    AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    /**
     * Returns true only when no gender is stored and GenderSelectionActivity was launched, so the
     * callers in onItemClicked stop; any exception, such as a null context, is swallowed and
     * yields false.
     */
    private boolean checkForGender() {
        try {
            UserEntity userEntity = new UserEntity(context);
            if (userEntity.getGender() == null) {
                Intent intent = new Intent(context, GenderSelectionActivity.class);
                startActivity(intent);
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Builds the comma-separated country-code label from the JSON list stored under
     * "excludedCountries"; for example, entries with codes IN and US give "IN,US". An empty stored
     * string shows the excluded_countiry_none text instead.
     */
    private void initExcludedCountries() {
        StringBuilder excludedCountries = new StringBuilder();
        boolean isExists = MyApplication.getTinyDB().getString("excludedCountries").length() > 0;
        if (isExists) {
            List<CountryEntity> excludesList = new Gson().fromJson(MyApplication.getTinyDB().getString("excludedCountries"), new TypeToken<List<CountryEntity>>() {
            }.getType());
            for (CountryEntity countryEntity : excludesList) {
                // The first code starts the builder and each later code is prefixed with a comma,
                // so the label never starts or ends with a separator.
                if (excludedCountries.length() == 0) {
                    excludedCountries = new StringBuilder(countryEntity.getCode());
                } else {
                    excludedCountries.append(",").append(countryEntity.getCode());
                }
            }
            excludedCountriesLbl.setText(excludedCountries.toString());
        } else {
            excludedCountriesLbl.setText(getResources().getString(R.string.excluded_countiry_none));
        }
    }

    /**
     * Resets the daily free-call allowance to 3 whenever the stored day differs from today's
     * midnight timestamp. Example: a stored value for yesterday's midnight, or the default 0 on
     * first run, writes today's value and a call_count of 3; a second run on the same day changes
     * nothing.
     */
    private void initFreeCall() {
        tinyDB = new TinyDB(getContext());
        long currentDate = getCurrentDate();
        long today_date = tinyDB.getLong("today_date", 0l);
        if (today_date != currentDate) {
            tinyDB.putLong("today_date", currentDate);
            tinyDB.putInt("call_count", 3);
        }
    }

    /**
     * Called only after the beginner count reached 20: 20 or more intermediate successes selects
     * Advance, fewer selects Intermediate. A missing node leaves AppConstant.SELECTED_LEVEL and
     * callCountIntermediate unchanged.
     */
    private void initIntermediaCount() {
        dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child(AppConstant.SpeakerLevel.Intermediate.name()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot != null && snapshot.getValue() != null) {
                    callCountIntermediate = (long) snapshot.child("callCountSuccess").getValue();
                    if (callCountIntermediate >= 20) {
                        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Advance;
                    } else {
                        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Intermediate;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Entry point of the main call button. A non-null string from isUserEligibleForCall means the
     * user may not call, so the premium screen opens with the first TALKTIME feature id, or none.
     * Otherwise it clears earlier call-request state, logs the selection and dispatches either to
     * the per-level flow or straight to a gendered call.
     */
    @OnClick(R.id.btn_callNow)
    public void callNow() {
        String showAlertForSubscription = CallRequestHandler.getInstance().isUserEligibleForCall();
        if (showAlertForSubscription != null) {
            // getPremiumFeaturesById is inherited from the base fragment; its result is cast to
            // ArrayList here, and an empty list leaves featureID null, so no "inappID" extra is
            // sent.
            ArrayList<PremiumFeatureEntity> featureLists = (ArrayList<PremiumFeatureEntity>) getPremiumFeaturesById(InAppConstants.FeatureID.TALKTIME.getValue());
            String featureID = null;
            if (featureLists.size() > 0) {
                featureID = featureLists.get(0).getId();
            }
            openPremiumPurchaseActivity(featureID);
            return;
        }

        // Both the in-memory CallRequestEntity and this user's DB_CALLREQUEST_STATUS node are
        // cleared before any call starts, so a new call begins without the previous request's
        // state.
        CallRequestEntity.getInstance().clearInstance();
        String firebaseUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS).child(firebaseUserId).setValue(null);

        PracticeScreenEvent.getInstance().logCallingStarted(speakerLevel.name(), genderType.name(), excludedCountriesLbl.getText().toString());
        // With Any gender, the level paths apply their own agent, blocked, purchase and
        // ad-countdown checks; a specific gender skips level gating and the ad countdown, checking
        // only permission, network and blocked status.
        if (genderType == AppConstant.GenderType.Any) {
            switch (speakerLevel) {
                case Beginner:
                    onBeginnerClick();
                    break;
                case Intermediate:
                    startIntermediateCall();
                    break;
                case Advance:
                    startAdvanceCall();
                    break;
            }
        } else if (isMicroPhonePermissionGranted()) {
            if (!Utils.isOnline(getContext())) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            }
            if (user != null && !user.isActive()) {
                Utils.showToast(getContext(), getResources().getString(R.string.user_blocked));
                return;
            }
            Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
            // Any never reaches this branch, so the extra is "F" for Female and "M" for Male.
            intent.putExtra("CallGender", genderType == AppConstant.GenderType.Female ? "F" : "M");
            startActivity(intent);
        }
    }

    /**
     * Runs the beginner call: microphone permission, network, agent confirmation, blocked user,
     * then either the ad countdown or a direct call. When permission is missing it is requested
     * and the method returns, so the user must tap again after granting.
     */
    public void onBeginnerClick() {


        if (isMicroPhonePermissionGranted()) {
            if (!Utils.isOnline(getContext())) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Agents get the confirmation dialog instead of a call; confirming it clears the
                // agent flag, so the next tap proceeds normally.
                if (sharedData.isAgent()) {
                    showEPSEnrollDialgo(false);
                } else {
                    if (user != null && !user.isActive()) {
                        Utils.showToast(getContext(), getResources().getString(R.string.user_blocked));
                        return;
                    }
                    // showVideoOnCall is evaluated first, so loadFullAds is only asked when the
                    // free calls are used up and ads are not removed; if no full ad is available
                    // the call starts directly.
                    if (showVideoOnCall() && adsHandler.loadFullAds()) {
                        showAdsBeforeCall(AppConstant.SpeakerLevel.Beginner);
                    } else {
                        Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
                        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
                        startActivity(intent);
                    }
                }
            }
        }
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Stores the context before onCreateView runs, so that delayed callbacks such as
     * checkForGender have a context to use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Inflates and binds the layout, then sets up handlers and shared state in the order later
     * code needs: sharedData before initCheckUserSetting writes the agent flag, tinyDB through
     * initFreeCall before any click can reach showVideoOnCall.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard_home, container, false);
        // Binding must come first; every @BindView field and @OnClick handler is null or inactive
        // until ButterKnife.bind runs.
        ButterKnife.bind(this, view);
        paymentHandler = new PaymentHandler(getActivity());
        manager = SplitInstallManagerFactory.create(getContext());
        AnimationUtils.loadAnimation(getContext(), R.anim.shakeanimation);
        adsHandler = new AdsHandler(getActivity());
        sharedData = new SharedData(getContext());
        this.billingProcessor = ((DashboardNew) getActivity()).bp;
        // Exceptions thrown synchronously while starting the user checks are printed and the rest
        // of the screen setup continues.
        try {
            initCheckUserSetting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Counts start at 0 so that, until Firebase answers, both level gates treat the user as
        // below 20 calls and ask for a purchase.
        callCountBeginner = 0;
        callCountIntermediate = 0;
        initFreeCall();
        initBeginnerCount();
        // The result is ignored; the call only raises the microphone permission request early,
        // when the screen opens.
        isMicroPhonePermissionGranted();
        // After 2000 ms the billing processor reloads owned purchases and lists subscriptions, so
        // the purchase checks below use refreshed data; a null processor skips this.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (billingProcessor == null) {
                    return;
                }
                billingProcessor.loadOwnedPurchasesFromGoogle();
                billingProcessor.listOwnedSubscriptions();
            }
        }, 2000);

        // The default is checked before the listener is attached, so this initial selection logs
        // no analytics event.
        rbGenderAny.setChecked(true);
        rgGenderSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_any) {
                    genderType = AppConstant.GenderType.Any;
                    PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.CallAny);
                } else if (checkedId == R.id.rb_male) {
                    // When not subscribed, isGenderSubscribed has already opened the purchase
                    // screen, and re-checking Any fires this listener again with rb_any, which
                    // resets genderType and logs CallAny. CallMale is logged in both cases.
                    if (isGenderSubscribed()) {
                        genderType = AppConstant.GenderType.Male;
                    } else {
                        rbGenderAny.setChecked(true);
                    }
                    PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.CallMale);
                } else if (checkedId == R.id.rb_female) {
                    if (isGenderSubscribed()) {
                        genderType = AppConstant.GenderType.Female;
                    } else {
                        rbGenderAny.setChecked(true);
                    }
                    PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.CallFemale);
                }
            }
        });

        // The quiz card height is 54% of the stored width, truncated to an int; for example, a
        // width of 1080 gives 583.
        int quizHeight = (int) (MyApplication.WIDHT * 0.54f);
        quizLayout.getLayoutParams().height = quizHeight;

        // The remote-config QUIZ_ENABLED flag alone decides whether the quiz card is shown.
        if (!FirebaseRemoteConfig.getInstance().getBoolean(RemoteConfigKeys.QUIZ_ENABLED)) {
            quizLayout.setVisibility(View.GONE);
        } else {
            quizLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * True only when the daily free count is zero or below and ads have not been removed. Example:
     * call_count 3 gives false; call_count 0 gives true unless ads are removed; the value 1
     * written after a countdown gives false again.
     */
    private boolean showVideoOnCall() {
        return tinyDB.getInt("call_count") <= 0 && !sharedData.isAdsRemoved();
    }

    /**
     * Truncates the current local time to midnight, so every call within the same calendar day
     * returns the same millisecond value for initFreeCall to compare.
     */
    private long getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void displayProgress() {
        showProgressBar(true, "Downloading the feature...");
    }


    private void hideProgress() {
        showProgressBar(false, "Downloading the feature...");
    }


    @OnClick(R.id.tv_favoritesCall)
    public void onFavouriteCallClick() {
        Intent intent = new Intent(getContext(), FavouriteCallActivity.class);
        startActivity(intent);
    }

    /**
     * The country list opens with request code 100; the label is refreshed in onResume when this
     * fragment comes back to the foreground.
     */
    @OnClick(R.id.tv_excludedCountries)
    public void onExcludedCountryClick() {
        Intent countyIntent = new Intent(getActivity(), CountryListActivity.class);
        startActivityForResult(countyIntent, 100);
        PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.ChooseCountry);
    }

    /**
     * Grants the gender feature when AppConstant.isThisMe is set, or when any GENDER feature is an
     * active billing subscription or passes the isValidPaytmInapp check. On failure it also opens
     * the purchase screen with the first GENDER id, so callers only need to abort. Gender uses
     * isSubscribed, while the level checks use isPurchased.
     */
    private boolean isGenderSubscribed() {
        boolean isPuchased = false;
        if (AppConstant.isThisMe) {
            isPuchased = true;
        }

        List<PremiumFeatureEntity> genderList = getPremiumFeaturesById(InAppConstants.FeatureID.GENDER.getValue());
        if (genderList.size() > 0) {
            for (PremiumFeatureEntity premiumFeatureEntity : genderList) {
                if (billingProcessor.isSubscribed(premiumFeatureEntity.getId())
                        ||
                        paymentHandler.isValidPaytmInapp(premiumFeatureEntity.getPaytmID()) != null
                ) {
                    isPuchased = true;
                    break;
                }
            }
        }
        if (!isPuchased) {
            String featureID = null;
            if (genderList.size() > 0) {
                featureID = genderList.get(0).getId();
            }
            openPremiumPurchaseActivity(featureID);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Forwards adapter taps into the same dispatch that handles each menu type.
     */
    @Override
    public void onListFragmentInteraction(DashboardMenuEntity item) {
        onItemClicked(item);
    }

    /**
     * Every menu type first runs checkForGender and stops if the gender-selection screen was
     * launched, so no call starts before a gender is stored.
     */
    private void onItemClicked(DashboardMenuEntity item) {

        switch (item.getMenuType()) {
            case Beginner:
                if (checkForGender()) {
                    return;
                }

                onBeginnerClick();
                break;
            case Intermediate:
                if (checkForGender()) {
                    return;
                }

                startIntermediateCall();
                break;
            case Advance:
                if (checkForGender()) {
                    return;
                }
                startAdvanceCall();
                break;
            // The GenderCall item logs the UnLockLevel event before the blocked-user check, then,
            // if subscribed, offers a male or female partner in a dialog.
            case GenderCall:
                if (checkForGender()) {
                    return;
                }

                if (isMicroPhonePermissionGranted()) {
                    if (!Utils.isOnline(getContext())) {
                        Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (sharedData.isAgent()) {
                            showEPSEnrollDialgo(false);
                        } else {

                            Bundle params = new Bundle();
                            params.putBoolean("Gender", true);
                            params.putString("userid", FirebaseAuth.getInstance().getUid());
                            MyApplication.getAnalytics().logEvent("UnLockLevel", params);

                            if (user != null && !user.isActive()) {
                                Utils.showToast(getContext(), getResources().getString(R.string.user_blocked));
                                return;
                            }

                            // A failed subscription check has already opened the purchase screen,
                            // so no dialog appears in that case.
                            if (isGenderSubscribed()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                View view = getLayoutInflater().inflate(R.layout.dialog_select_gender, null);
                                builder.setView(view);
                                builder.setCancelable(true);
                                AlertDialog dialog = builder.show();
                                LinearLayout maleLayout = view.findViewById(R.id.ln_male);
                                LinearLayout femaleLayout = view.findViewById(R.id.ln_female);
                                // Each row starts the call screen with its gender extra and then
                                // dismisses the dialog, so it cannot be tapped twice.
                                maleLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
                                        intent.putExtra("CallGender", "M");
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                                femaleLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
                                        intent.putExtra("CallGender", "F");
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Advance is open after 20 or more successful intermediate calls, with AppConstant.isThisMe
     * set, or after an ADVANCE purchase. Example: a count of 25 passes without a purchase; 10
     * without a purchase shows the restriction dialog and returns false.
     */
    private boolean isAdvancePurchased() {
        boolean isPuchased = false;
        if (AppConstant.isThisMe) {
            isPuchased = true;
        }

        List<PremiumFeatureEntity> isAdvanceList = getPremiumFeaturesById(InAppConstants.FeatureID.ADVANCE.getValue());
        if (isAdvanceList.size() > 0) {
            for (PremiumFeatureEntity premiumFeatureEntity : isAdvanceList) {
                if (billingProcessor.isPurchased(premiumFeatureEntity.getId())
                        ||
                        paymentHandler.isValidPaytmInapp(premiumFeatureEntity.getPaytmID()) != null
                ) {
                    isPuchased = true;
                    break;
                }
            }
        }
        if (callCountIntermediate < 20 && !isPuchased) {
            showAlertDialog(AppConstant.SpeakerLevel.Advance);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same gate order as onBeginnerClick, plus the UnLockLevel analytics event and the Advance
     * purchase check before the optional ad countdown.
     */
    public void startAdvanceCall() {
        if (isMicroPhonePermissionGranted()) {
            if (!Utils.isOnline(getContext())) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (sharedData.isAgent()) {
                    showEPSEnrollDialgo(false);
                } else {

                    Bundle params = new Bundle();
                    params.putBoolean("Advance", true);
                    params.putString("userid", FirebaseAuth.getInstance().getUid());
                    MyApplication.getAnalytics().logEvent("UnLockLevel", params);

                    if (user != null && !user.isActive()) {
                        Utils.showToast(getContext(), getResources().getString(R.string.user_blocked));
                        return;
                    }

                    if (isAdvancePurchased()) {
                        if (showVideoOnCall() && adsHandler.loadFullAds()) {
                            showAdsBeforeCall(AppConstant.SpeakerLevel.Advance);
                        } else {
                            Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
                            AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Advance;
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Both ADVANCE and INTERMEDIATE features are checked, so buying Advance also unlocks
     * Intermediate; 20 or more beginner calls, or AppConstant.isThisMe, unlock it without a
     * purchase.
     */
    private boolean isIntermediatePurchased() {
        boolean isPuchased = false;
        if (AppConstant.isThisMe) {
            isPuchased = true;
        }

        List<PremiumFeatureEntity> isAdvanceList = getPremiumFeaturesById(InAppConstants.FeatureID.ADVANCE.getValue());
        List<PremiumFeatureEntity> isIntermediateList = getPremiumFeaturesById(InAppConstants.FeatureID.INTERMEDIATE.getValue());
        List<PremiumFeatureEntity> lists = new ArrayList<>();
        if (isAdvanceList.size() > 0) {
            lists.addAll(isAdvanceList);
        }
        if (isIntermediateList.size() > 0) {
            lists.addAll(isIntermediateList);
        }
        if (lists.size() > 0) {
            for (PremiumFeatureEntity premiumFeatureEntity : lists) {
                if (billingProcessor.isPurchased(premiumFeatureEntity.getId())
                        ||
                        paymentHandler.isValidPaytmInapp(premiumFeatureEntity.getPaytmID()) != null
                ) {
                    isPuchased = true;
                    break;
                }
            }
        }
        if (callCountBeginner < 20 && !isPuchased) {
            showAlertDialog(AppConstant.SpeakerLevel.Intermediate);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Mirrors startAdvanceCall, using isIntermediatePurchased and the Intermediate level.
     */
    public void startIntermediateCall() {
        if (isMicroPhonePermissionGranted()) {
            if (!Utils.isOnline(getContext())) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (sharedData.isAgent()) {
                    showEPSEnrollDialgo(false);
                } else {

                    Bundle params = new Bundle();
                    params.putBoolean("Intermediate", true);
                    params.putString("userid", FirebaseAuth.getInstance().getUid());
                    MyApplication.getAnalytics().logEvent("UnLockLevel", params);
                    if (user != null && !user.isActive()) {
                        Utils.showToast(getContext(), getResources().getString(R.string.user_blocked));
                        return;
                    }

                    if (isIntermediatePurchased()) {
                        if (showVideoOnCall() && adsHandler.loadFullAds()) {
                            showAdsBeforeCall(AppConstant.SpeakerLevel.Intermediate);
                        } else {
                            Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
                            AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Intermediate;
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false whenever RECORD_AUDIO is not yet granted, asking for it with request code 1005
     * only on API 23 and above; the caller aborts, and the user must start the call again after
     * granting.
     */
    private boolean isMicroPhonePermissionGranted() {
        if (!PermissionManager.checkPermission(getActivity(), "android.permission.RECORD_AUDIO")) {
            // Runtime permission requests only exist from API 23 on
            if (Build.VERSION.SDK_INT >= 23) {
                PermissionManager.requestPermission(getActivity(), "android.permission.RECORD_AUDIO", 1005);
            }
            return false;
        }
        return true;
    }

    /**
     * A null featureID opens the purchase screen without an "inappID" extra.
     */
    private void openPremiumPurchaseActivity(String featureID) {
        Intent purchaseActivity = new Intent(getActivity(), PremiumNewActivity.class);
        if (featureID != null) {
            purchaseActivity.putExtra("inappID", featureID);
        }
        startActivity(purchaseActivity);
    }


    /**
     * Handles the three level labels. speakerLevel is reset to Beginner first, so a level whose
     * purchase check fails leaves it at Beginner and returns before the highlight changes.
     */
    @OnClick({R.id.tv_beginner, R.id.tv_intermediate, R.id.tv_advance})
    public void onCallNowClicked(View view) {
        speakerLevel = AppConstant.SpeakerLevel.Beginner;
        if (view.getId() == R.id.tv_beginner) {
            speakerLevel = AppConstant.SpeakerLevel.Beginner;
            PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.Beginner);
        } else if (view.getId() == R.id.tv_intermediate) {
            if (!isIntermediatePurchased())
                return;
            PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.Intermediate);
            speakerLevel = AppConstant.SpeakerLevel.Intermediate;
        } else if (view.getId() == R.id.tv_advance) {
            if (!isAdvancePurchased()) {
                return;
            }
            PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.Advance);
            speakerLevel = AppConstant.SpeakerLevel.Advance;
        }
        // All three labels go back to the outline style before the tapped one is filled, so
        // exactly one label is highlighted.
        beginnerLbl.setBackgroundResource(R.drawable.primary_outline);
        beginnerLbl.setTextColor(getResources().getColor(R.color.greay_dark_text));
        intermediateLbl.setBackgroundResource(R.drawable.primary_outline);
        intermediateLbl.setTextColor(getResources().getColor(R.color.greay_dark_text));
        advanceLbl.setBackgroundResource(R.drawable.primary_outline);
        advanceLbl.setTextColor(getResources().getColor(R.color.greay_dark_text));

        ((TextView) view).setBackgroundResource(R.drawable.primary_outline_filled);
        ((TextView) view).setTextColor(getResources().getColor(R.color.colorWhite));


    }

    /**
     * Shows the restriction dialog for a locked level. Its default text covers Intermediate, and
     * Advance swaps in the speak_to_intermediate string. The speakerLevel parameter shadows the
     * field, so the get-it-now handler opens the purchase screen with the first feature id of the
     * level passed in. Any exception while building the dialog is swallowed.
     */
    private void showAlertDialog(AppConstant.SpeakerLevel speakerLevel) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = getLayoutInflater().inflate(R.layout.restriction_dialog_v2, null);
            TextView tenseName = dialogView.findViewById(R.id.tense_name);
            LinearLayout layout = dialogView.findViewById(R.id.ln_getitNow);
            LinearLayout paytmLayout = dialogView.findViewById(R.id.paytmLayout);
            // The isPaytmEnabled flag shows or hides that payment row.
            int paytmVisibility = AppConstant.isPaytmEnabled ? View.VISIBLE : View.GONE;
            paytmLayout.setVisibility(paytmVisibility);

            if (speakerLevel == AppConstant.SpeakerLevel.Advance) {
                tenseName.setText(getResources().getString(R.string.speak_to_intermediate));
            }

            builder.setView(dialogView);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.show();
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    List<PremiumFeatureEntity> featureEntityList = null;
                    if (speakerLevel == AppConstant.SpeakerLevel.Intermediate) {
                        featureEntityList = getPremiumFeaturesById(InAppConstants.FeatureID.INTERMEDIATE.getValue());
                    }
                    if (speakerLevel == AppConstant.SpeakerLevel.Advance) {
                        featureEntityList = getPremiumFeaturesById(InAppConstants.FeatureID.ADVANCE.getValue());
                    }
                    String featureID = null;
                    if (featureEntityList != null && featureEntityList.size() > 0) {
                        featureID = featureEntityList.get(0).getId();
                    }
                    openPremiumPurchaseActivity(featureID);


                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * After "isQuizSubscribed" is stored as true, the quiz opens directly; until then, tapping
     * get-it-now in the enroll dialog sets the flag, so the dialog is shown at most until that
     * first confirmation.
     */
    @OnClick(R.id.quizLayout)
    public void onQuizClick() {
        if (MyApplication.getTinyDB().getBoolean("isQuizSubscribed")) {
            Intent intent = new Intent(getContext(), QuizActivity.class);
            startActivity(intent);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enroll_quiz, null);
        LinearLayout layout = dialogView.findViewById(R.id.ln_getitNow);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), QuizActivity.class);
                startActivity(intent);
                MyApplication.getTinyDB().putBoolean("isQuizSubscribed", true);
                dialog.dismiss();
            }
        });

    }


    /**
     * Requests one native ad with muted video and places it in the placeholder, replacing whatever
     * ad view was there before.
     */
    private void refreshAd() {
        System.out.println("Native Refresh" + adsHandler.isNativeAdLoaded());


        AdLoader.Builder builder = new AdLoader.Builder(getContext(), "ca-app-pub-0000000000000000/0000000000");
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                // The ad can arrive after the fragment's view is destroyed; a null getView means
                // there is nowhere to put it, so the ad is dropped.
                if (getView() == null) {
                    return; // If we were destroyed, ignore
                }

                FrameLayout frameLayout =
                        getView().findViewById(R.id.fl_adplaceholder);
                frameLayout.setVisibility(View.VISIBLE);
                NativeAdView adView = (NativeAdView)
                        getActivity().getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                AdmobNative admobNative = new AdmobNative();
                admobNative.populateUnifiedNativeAdView(adView, nativeAd);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });


        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Confirming writes isEPS into the agent flag. Every caller here passes false, so confirming
     * clears the agent flag and the next call attempt proceeds. Exceptions while building the
     * dialog are swallowed.
     */
    private void showEPSEnrollDialgo(boolean isEPS) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = getLayoutInflater().inflate(R.layout.eps_alert_dialog, null);
            builder.setView(dialogView);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.show();
            TextView tvInformation = dialogView.findViewById(R.id.tv_eps_warning);
            tvInformation.setText(isEPS ?
                    getResources().getString(R.string.will_enroll_for_eps) :
                    getResources().getString(R.string.will_enroll_for_english));
            TextView cancel = dialogView.findViewById(R.id.tv_eps_cancel);
            TextView ok = dialogView.findViewById(R.id.tv_eps_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharedData.setIsAgent(isEPS);
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        } catch (Exception ex) {
        }
    }

    /**
     * The excluded-country label is rebuilt on each resume, so a change made in
     * CountryListActivity shows once this fragment is visible again.
     */
    @Override
    public void onResume() {
        initExcludedCountries();
        super.onResume();
    }

    /**
     * A native ad loads only when AppConstant.isNativeEnabled is on, ads are not removed and
     * AppConstant.isForReview is off; otherwise the placeholder is hidden. Load errors are
     * printed.
     */
    @Override
    public void onStart() {
        super.onStart();
        System.out.println("==" + AppConstant.isNativeEnabled + "==" + sharedData.isAdsRemoved());
        if (AppConstant.isNativeEnabled && !sharedData.isAdsRemoved() && !AppConstant.isForReview) {
            try {
                refreshAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            nativeAdsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a non-cancelable dialog whose Continue button stays inactive for a five-second
     * countdown. The timer fires after 1000 ms and then every 1000 ms on its own thread. Example:
     * 5 becomes "4 secs", then 3 and 2, then "1 sec", then at 0 the countdown finishes, the timer
     * stops and the button reads "Continue Call".
     */
    public void showAdsBeforeCall(AppConstant.SpeakerLevel speakerLevel) {
        countdownFinished = false;
        countdownSeconds = 5;
        callTimer = new Timer();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_ads_alert_calling, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvContinue = dialogView.findViewById(R.id.tv_continue);
        // The grey filled background marks Continue as unavailable until the timer swaps in the
        // primary style.
        tvContinue.setBackground(getResources().getDrawable(R.drawable.grey_outline_filled));
        tvContinue.setText("Continue Call (" + countdownSeconds + " secs)");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callTimer.cancel();
                dialog.dismiss();
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the countdown ends are ignored; the blocked-user check is repeated
                // here because the dialog can stay open after the user record changes.
                if (!countdownFinished) {
                    return;
                }
                if (user != null && !user.isActive()) {
                    Utils.showToast(getContext(), getResources().getString(R.string.user_blocked));
                    return;
                }
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
                AppConstant.SELECTED_LEVEL = speakerLevel;
                startActivity(intent);
            }
        });
        // The remove-ads link opens the purchase screen with the first REMOVEADS feature id, and
        // stops the timer so it does not keep ticking after the dialog closes.
        dialogView.findViewById(R.id.ln_getitNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<PremiumFeatureEntity> featureLists = (ArrayList<PremiumFeatureEntity>) getPremiumFeaturesById(InAppConstants.FeatureID.REMOVEADS.getValue());
                String featureID = null;
                if (featureLists.size() > 0) {
                    featureID = featureLists.get(0).getId();
                }
                openPremiumPurchaseActivity(featureID);
                callTimer.cancel();
                dialog.dismiss();
            }
        });
        dialog.show();
        callTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, so every button change is posted to
                // tvContinue to run on the UI thread.
                countdownSeconds--;
                if (countdownSeconds < 1) {
                    countdownFinished = true;
                    if (callTimer != null) {
                        callTimer.cancel();
                        callTimer.purge();
                    }
                    tvContinue.post(new Runnable() {
                        @Override
                        public void run() {
                            tvContinue.setText("Continue Call");
                            tvContinue.setBackground(getResources().getDrawable(R.drawable.primary_outline_filled));
                        }
                    });
                    // Setting call_count to 1 makes showVideoOnCall false, so the next call in the
                    // same day skips the countdown.
                    tinyDB.putInt("call_count", 1);
                    // 500 ms after the countdown ends, a full-screen ad is shown only if the
                    // remote-config flag isDialogAdsEnable is true.
                    tvContinue.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isAdsAllowedOnDialog = FirebaseRemoteConfig.getInstance().getBoolean("isDialogAdsEnable");
                            if (isAdsAllowedOnDialog) {
                                adsHandler.showAds(AdsType.FULL_ADS_INSTANT, null);
                            }
                        }
                    }, 500);
                } else if (countdownSeconds == 1) {
                    tvContinue.post(new Runnable() {
                        @Override
                        public void run() {
                            tvContinue.setText("Continue Call (" + countdownSeconds + " sec)");
                        }
                    });
                } else {
                    tvContinue.post(new Runnable() {
                        @Override
                        public void run() {
                            tvContinue.setText("Continue Call (" + countdownSeconds + " secs)");
                        }
                    });
                }

            }
        }, 1000, 1000);
    }

}
