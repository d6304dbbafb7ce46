/*
 * Shows the signed-in user's profile screen: speaking level, call counts, durations, credits and
 * daily call allowance, plus switches for quiz notifications, background calls, launch calls,
 * same-level calls, agent mode and excluded countries. onCreateView binds the views and sets up
 * the handlers. onViewCreated then sets the country radios and starts Realtime Database reads.
 * fetchCallRecords fills the three per-level record fields and then calls initView, which derives
 * the level, fills the labels and attaches most switch listeners. A pull to refresh calls the
 * call-status API and stores the result through the shared CallRecordStatusEntity and TinyDB, and
 * refreshCallRecord redraws those labels; onDestroy writes the name and background settings back
 * to the user's DB_USER node.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.EditProfileActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.DashboardEvent;
import com.app.appoaholic.speakenglish.analytics.FeatureLists;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRecordEntity;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.model.CountryEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CallRequestHandler;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.activity.CountryListActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class ProfileFragmentV2 extends BaseFragment {
    public static final int defaultValue = 0;
    public DatabaseReference dbRef;
    public FirebaseUser firebaseUser;
    /**
     * Taken from the host BaseActivity's bp and may be null, in which case only the Paytm check in
     * initView can grant a premium level.
     */
    public BillingProcessor billingProcessor;
    private SharedData sharedData;
    /**
     * Sequence read from remote config in onCreateView; isValidPattern compares typedPattern to
     * it, ignoring case, and turns agent mode on through SharedData on a match.
     */
    public String agentPattern;
    public FirebaseRemoteConfig remoteConfig;
    public UserEntity userEntity;
    /**
     * Name switch state as loaded from DB_USER in initView; updateSetting writes nameEnabled only
     * when the switch differs from it. It stays false if that read never returns.
     */
    public boolean nameEnabledState;
    @BindView(R.id.tv_successfulCall)
    public TextView successfullCallCountTv;
    @BindView(R.id.tv_callrecord_count)
    public TextView callRecordCount;
    @BindView(R.id.tv_callrecord_duration)
    public TextView callRecordDuration;
    @BindView(R.id.tv_callrecord_date_count)
    public TextView callRecordDateCount;
    @BindView(R.id.tv_callrecord_date_duration)
    public TextView callRecordDateDuration;
    @BindView(R.id.tv_totalCredits)
    public TextView totalCredit;
    @BindView(R.id.tv_unlockRemaining)
    public TextView remainingCallTv;
    @BindView(R.id.tv_totalCall)
    public TextView totalCall;
    @BindView(R.id.tv_totalDuration)
    public TextView totalDuration;
    @BindView(R.id.tv_trainerDuration)
    public TextView totalTrainerDuration;
    @BindView(R.id.tv_currentLevel)
    public TextView currentLevelTv;
    @BindView(R.id.sw_image)
    public Switch imageSwitch;
    @BindView(R.id.sw_name)
    public Switch nameSwitch;
    @BindView(R.id.sw_backgroundCall)
    public Switch enableBackgroundSwitch;
    @BindView(R.id.tv_durationUnit)
    public TextView durationUnit;
    @BindView(R.id.tv_userName)
    public TextView userName;
    @BindView(R.id.iv_userIcon)
    public ImageView userIcon;
    @BindView(R.id.sw_callSameLevel)
    public Switch specifiedCallerSwitch;
    @BindView(R.id.begginerLayout)
    public LinearLayout begginerLayout;
    @BindView(R.id.intermediateLayout)
    public LinearLayout intermediateLayout;
    @BindView(R.id.advanceLayout)
    public LinearLayout advanceLayout;
    @BindView(R.id.beginerLbl)
    public TextView beginnerDuration;
    @BindView(R.id.intermediateLbl)
    public TextView intermediateDuration;
    @BindView(R.id.advanceLbl)
    public TextView advanceDuration;
    /**
     * Per-level records filled by fetchCallRecords and read by initView; a level with no child in
     * the snapshot stays null and adds nothing to the totals.
     */
    public CallRecordEntity beginnerRecord, intermediateRecord, advanceRecord;
    @BindView(R.id.adsLayout)
    public LinearLayout adsLayout;
    @BindView(R.id.sw_launchCall)
    public Switch enableLaunchCall;
    @BindView(R.id.rl_epsEnableLayout)
    public RelativeLayout epsLayout;
    @BindView(R.id.sw_enableEPS)
    public Switch enableEPS;
    private AdsHandler adsHandler;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rb_country)
    public RadioButton rbCountry;
    @BindView(R.id.rb_none)
    public RadioButton rbNone;
    @BindView(R.id.radioGrp)
    public RadioGroup countryGroup;
    @BindView(R.id.tv_selectCountry)
    public TextView selectedCountry;
    /**
     * Choosing None hides the country label, empties the stored excludedCountries value and resets
     * the label to the prompt. Choosing the country option only shows the label and leaves the
     * stored list as it is.
     */
    public RadioGroup.OnCheckedChangeListener countryCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.getCheckedRadioButtonId() == rbNone.getId()) {
                selectedCountry.setVisibility(View.GONE);
               MyApplication.getTinyDB().putString("excludedCountries","");
               selectedCountry.setText(getResources().getString(R.string.select_exclude_country));
            } else {
                selectedCountry.setVisibility(View.VISIBLE);
            }
        }
    };
    private PaymentHandler paymentHandler;
    /**
     * Time of the last accepted click in milliseconds; 0 means no click yet, which isValidClick
     * treats as a fresh start.
     */
    private long lastClickedTime = 0;
    /**
     * Credit total read from SUCCESSFUL_CALL_COUNT/<uid>/TotalCredits in initView for the credit
     * label.
     */
    private long myCredit;
    public AdsHandler bannerAdsHandler;
    @BindView(R.id.quizToggleLayout)
    public CardView quizToggleLayout;
    /**
     * Characters gathered between quick clicks; isValidClick clears it after a slow click and
     * isValidPattern compares it to agentPattern.
     */
    public String typedPattern = "";

    /**
     * Single read of SUCCESSFUL_CALL_COUNT/<uid>. This is the only place the three record fields
     * are set, so initView is called from the callback, after the snapshot arrives, and not right
     * after the read is started.
     */
    private void fetchCallRecords() {
        dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                        // An empty or missing node leaves the record fields null, so initView then
                        // shows zero totals and the Beginner level.
                        if (dataSnapshot != null && dataSnapshot.getChildrenCount() > 0) {
                            beginnerRecord = dataSnapshot.child(AppConstant.SpeakerLevel.Beginner.name()).getValue(CallRecordEntity.class);
                            intermediateRecord = dataSnapshot.child(AppConstant.SpeakerLevel.Intermediate.name()).getValue(CallRecordEntity.class);
                            advanceRecord = dataSnapshot.child(AppConstant.SpeakerLevel.Advance.name()).getValue(CallRecordEntity.class);
                            // A missing TotalCredits value makes this cast throw; the three
                            // records are already set by then, and the finally block still runs.
                            AppConstant.TOTAL_CREDITS = (long) dataSnapshot.child("TotalCredits").getValue();
                        }
                } catch (Exception e) {
                } finally {
                    // Runs on success, on an empty node and after any exception, but only while
                    // the fragment is still attached, because initView uses getResources and the
                    // bound views.
                    if (getActivity() != null && isAdded()) {
                        initView();
                        // initView has already attached the background listener, so turning a
                        // checked switch off here also stores false through sharedData before the
                        // switch is locked.
                        if (!userEntity.isActive()) {
                            enableBackgroundSwitch.setChecked(false);
                            enableBackgroundSwitch.setEnabled(false);
                            enableBackgroundSwitch.setFocusable(false);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Runs as soon as the read is started, before the snapshot arrives and before initView
        // attaches the launch-call listener, so restoring the saved value does not call
        // setUserStatus.
        enableLaunchCall.setChecked(MyApplication.getTinyDB().getBoolean("launch_call"));
    }

    /**
     * Asks the API for the current user's daily call allowance, passing a purchase token from
     * CallRequestHandler; String.valueOf turns a null token into the text null. Every response
     * path ends in refreshCallRecord, which also stops the refresh spinner.
     */
    private void fetchCallStatusRecord() {
        String token = CallRequestHandler.getInstance().getAnyPurchasedRecord(getActivity());
        APIClient.getInstance().getCallRecordList(FirebaseAuth.getInstance().getCurrentUser().getUid(), String.valueOf(token))
                .enqueue(new GenericApiResponse<>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                System.out.println("Response is == " + data);
                try {
                    // The timestamps arrive as objects holding _seconds. Any missing field throws,
                    // which skips the cache update and falls through to refreshCallRecord.
                    long lastDate = data.get("lastDate").getAsJsonObject().get("_seconds").getAsLong();
                    long currentDate = data.get("currentDate").getAsJsonObject().get("_seconds").getAsLong();
                    int outgoingCount = data.get("outgoingCallCount").getAsInt();
                    long totalRemainingTime = data.get("remainingFreeDuration").getAsLong();
                    // Calendar takes milliseconds, so the seconds are multiplied by 1000. The two
                    // dates are then compared by day of year and year in the device's default time
                    // zone.
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTimeInMillis(lastDate * 1000);
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTimeInMillis(currentDate * 1000);
                    boolean sameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                            cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
                    if (!sameDay) {
                        // the stored record is from another day: drop it and fetch a fresh one
                        FirebaseFirestore.getInstance().collection("CallStatusRecords").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).delete();
                        // Only the request is started here. The finally block below still redraws
                        // at once with the figures already held, and the new answer redraws again
                        // when it arrives.
                        fetchCallStatusRecord();
                    } else {
                        // Fills the shared instance that refreshCallRecord reads, and saves it as
                        // JSON under CallRecordStatus in TinyDB.
                        CallRecordStatusEntity callRecordStatusEntity = CallRecordStatusEntity.getInstance();
                        callRecordStatusEntity.setRemainingCallDuration(totalRemainingTime);
                        callRecordStatusEntity.setOutgoingCallCount(outgoingCount);
                        callRecordStatusEntity.setCurrentDate(currentDate);
                        callRecordStatusEntity.setLastUpdateDate(lastDate);
                        MyApplication.getTinyDB().putString("CallRecordStatus", new Gson().toJson(callRecordStatusEntity));
                    }
                } catch (Exception e) {
                } finally {
                    refreshCallRecord();
                }
            }

            // Errors and connection failures only log and then redraw from the figures already
            // held, which also stops the spinner.
            @Override
            public void onError(String errorMessage) {
                com.app.appoaholic.speakenglish.StreamPrinter.printLine("Response isonError == ", errorMessage, System.out);
                refreshCallRecord();
            }

            @Override
            public void onConnectionFailed(String message) {
                com.app.appoaholic.speakenglish.StreamPrinter.printLine("Response isonConnectionFailed == ", message, System.out);
                refreshCallRecord();
            }
        }));
    }

    /**
     * Single read of TRAINER_DURATION/<uid> into the static REMAINING_TIME_TRAINER and its label.
     * A null value makes the long cast throw, which is caught, leaving both unchanged.
     */
    private void fetchTrainerDuration() {

        dbRef.child(AppConstant.TRAINER_DURATION).child(firebaseUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot != null) {
                        AppConstant.REMAINING_TIME_TRAINER = (long) dataSnapshot.getValue();
                        totalTrainerDuration.setText(AppConstant.REMAINING_TIME_TRAINER + "");

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * The listener is attached before a button is checked, so the check below fires
     * countryCheckListener. None hides and resets the label; a stored list shows the label, and
     * setCountryName fills in the names.
     */
    private void initRadios() {
        countryGroup.setOnCheckedChangeListener(countryCheckListener);
        if (MyApplication.getTinyDB().getString("excludedCountries").length() == 0) {
            rbNone.setChecked(true);
        }else {
            rbCountry.setChecked(true);
            setCountryName();
        }


    }

    /**
     * Builds the stats from the three record fields, which fetchCallRecords must have set, then
     * starts reads of DB_USER and TotalCredits and attaches the switch listeners. Switch states
     * restored before their listener is attached cause no writes, and the DB_USER callback only
     * arrives after all of them are attached.
     */
    private void initView() {

        refreshCallRecord();


        // Set before its listener is attached below, so restoring the saved flag logs no click
        // event.
        specifiedCallerSwitch.setChecked(MyApplication.getTinyDB().getBoolean("isSpecificLevelCallOnly"));

        long oveallDuration = 0;
        long totalCredits = 0;
        long successFullCalls = 0;
        // The last present record whose success count is not negative sets both the level and the
        // count. For example, Beginner 25 and Intermediate 7 with no Advance record give
        // Intermediate with 7.
        String levelAchieved = AppConstant.SpeakerLevel.Beginner.name();
        if (beginnerRecord != null) {
            oveallDuration += beginnerRecord.getCallDuration();
            totalCredits += beginnerRecord.getCallCountAll();
            beginnerDuration.setText(Utils.getFormatedDuration(beginnerRecord.getCallDuration()));
            if (beginnerRecord.getCallCountSuccess() >= 0) {
                levelAchieved = AppConstant.SpeakerLevel.Beginner.name();
                successFullCalls = beginnerRecord.getCallCountSuccess();
            }
        }

        if (intermediateRecord != null) {
            oveallDuration += intermediateRecord.getCallDuration();
            totalCredits += intermediateRecord.getCallCountAll();
            intermediateDuration.setText(Utils.getFormatedDuration(intermediateRecord.getCallDuration()));
            if (intermediateRecord.getCallCountSuccess() >= 0) {
                levelAchieved = AppConstant.SpeakerLevel.Intermediate.name();
                successFullCalls = intermediateRecord.getCallCountSuccess();
            }
        }

        if (advanceRecord != null) {
            oveallDuration += advanceRecord.getCallDuration();
            totalCredits += advanceRecord.getCallCountAll();
            advanceDuration.setText(Utils.getFormatedDuration(advanceRecord.getCallDuration()));
            if (advanceRecord.getCallCountSuccess() >= 0) {
                levelAchieved = AppConstant.SpeakerLevel.Advance.name();
                successFullCalls = advanceRecord.getCallCountSuccess();
            }
        }

        String nextLevel = "";

        // 20 successful calls unlock the next level
        if (levelAchieved.equalsIgnoreCase(AppConstant.SpeakerLevel.Beginner.name())) {
            // Example: Beginner with 25 successes resets Intermediate callCountSuccess to 0 in the
            // database and shows Intermediate with 0 calls and Advance as the next level, so 20
            // calls remain.
            if (successFullCalls >= 20) {
                dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child(AppConstant.SpeakerLevel.Intermediate.name()).child("callCountSuccess").setValue(0L);
                successFullCalls = 0;
                levelAchieved = AppConstant.SpeakerLevel.Intermediate.name();
                nextLevel = AppConstant.SpeakerLevel.Advance.name();
            } else {
                nextLevel = AppConstant.SpeakerLevel.Intermediate.name();
            }
        } else if (levelAchieved.equalsIgnoreCase(AppConstant.SpeakerLevel.Intermediate.name())) {
            // nextLevel is Advance whether or not this promotion happens; an Intermediate user
            // with 12 successes sees 8 remaining.
            if (successFullCalls >= 20) {
                dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child(AppConstant.SpeakerLevel.Advance.name()).child("callCountSuccess").setValue(0L);
                successFullCalls = 0;
                levelAchieved = AppConstant.SpeakerLevel.Advance.name();
            }
            nextLevel = AppConstant.SpeakerLevel.Advance.name();
        }

        // Example: 12 successes leave 8 calls; after a promotion successFullCalls is 0, so 20
        // remain. At Advance this number never reaches the screen, because the branch below
        // replaces the text.
        long remainingCall = 20 - successFullCalls;
        String unlockStatus = getResources().getString(R.string.step_back_unlock, remainingCall + "", levelAchieved, nextLevel);
        // At Advance the unlock text is replaced and the x / 20 counter is hidden.
        if (levelAchieved.equalsIgnoreCase(AppConstant.SpeakerLevel.Advance.name())) {
            unlockStatus = "Congratulation ! You have unlock all three levels";
            successfullCallCountTv.setVisibility(View.GONE);
        }

        // a purchased level overrides the level reached by calls
        boolean isAdvancedPremiumAccess = false, isIntermediatePremiumAccess = false;
        // A feature counts as bought when the billing processor reports a subscription for its id,
        // or when the Paytm handler returns a non-null record for its Paytm id; the first match
        // ends the loop.
        ArrayList<PremiumFeatureEntity> premiumFeatureEntities = (ArrayList<PremiumFeatureEntity>) getPremiumFeaturesById(InAppConstants.FeatureID.ADVANCE.getValue());

        if (premiumFeatureEntities.size() > 0) {
            for (PremiumFeatureEntity feature : premiumFeatureEntities) {
                if ((billingProcessor != null && billingProcessor.isSubscribed(feature.getId())) || paymentHandler.isValidPaytmInapp(feature.getPaytmID()) != null) {
                    isAdvancedPremiumAccess = true;
                    break;
                }
            }
        }

        // Same check for the INTERMEDIATE features; Advance access takes precedence in the branch
        // below.
        premiumFeatureEntities = (ArrayList<PremiumFeatureEntity>) getPremiumFeaturesById(InAppConstants.FeatureID.INTERMEDIATE.getValue());
        if (premiumFeatureEntities.size() > 0) {
            for (PremiumFeatureEntity feature : premiumFeatureEntities) {
                if ((billingProcessor != null && billingProcessor.isSubscribed(feature.getId())) || paymentHandler.isValidPaytmInapp(feature.getPaytmID()) != null) {
                    isIntermediatePremiumAccess = true;
                    break;
                }
            }
        }
        // The override changes only the level label; the unlock text and counter above still
        // follow the call-based level.
        if (isAdvancedPremiumAccess) {
            levelAchieved = AppConstant.SpeakerLevel.Advance.name();
        } else if (isIntermediatePremiumAccess) {
            levelAchieved = AppConstant.SpeakerLevel.Intermediate.name();
        }

        currentLevelTv.setText(levelAchieved);
        successfullCallCountTv.setText(successFullCalls + " / 20 Successful Calls");
        remainingCallTv.setText(unlockStatus);
        // totalCredits here is the sum of callCountAll over the present records, shown as a call
        // count; 5 and 3 give 8 followed by the calls string.
        totalCall.setText(totalCredits + " " + getResources().getString(R.string.calls));
        // Value and unit come from separate helpers applied to the same summed duration.
        totalDuration.setText(Utils.getFormatedDurationValue(oveallDuration));
        durationUnit.setText(Utils.getFormatedDurationUnit(oveallDuration));
        // Loads the user's node, saves it locally through UserEntity.save and restores the name
        // and background switches; nameEnabledState keeps the loaded name setting for
        // updateSetting.
        dbRef.child(AppConstant.DB_USER).child(firebaseUser.getUid()).getRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null && dataSnapshot.getChildrenCount() > 0) {
                    UserEntity userEntity = dataSnapshot.getValue(UserEntity.class);
                    if (userEntity != null) {
                        userEntity.save(getActivity());
                        nameSwitch.setChecked(userEntity.isNameEnabled());
                        nameEnabledState = nameSwitch.isChecked();
                        // This callback runs after initView has attached the background listener
                        // below, so setting the switch here fires it and can call
                        // setUserStatus(2). A switch disabled for an inactive user stays off.
                        enableBackgroundSwitch.setChecked(userEntity.isBackgroundEnabled() && enableBackgroundSwitch.isEnabled());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                startActivity(intent);
            }
        });

        // Stores the background choice in SharedData on every change; only turning it on calls
        // setUserStatus, with 2.
        enableBackgroundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedData.setBackgroundServiceStatus(isChecked);
                if (isChecked) {
                    setUserStatus(2);
                }
            }
        });
        specifiedCallerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DashboardEvent.getInstance().logItemClicked(FeatureLists.SettingsSpecifiedLevel);
                MyApplication.getTinyDB().putBoolean("isSpecificLevelCallOnly", isChecked);
            }
        });



        // The choice goes to TinyDB under launch_call, which fetchCallRecords reads back. Turning
        // it on passes 2 to setUserStatus; turning it off passes 1 and unchecks the background
        // switch, whose listener then stores false in SharedData.
        enableLaunchCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyApplication.getTinyDB().putBoolean("launch_call", isChecked);
                if (isChecked) {
                    setUserStatus(2);
                } else {
                    setUserStatus(1);
                    enableBackgroundSwitch.setChecked(false);
                }
            }
        });
        // Separate read of TotalCredits for the credit label; a missing value leaves the label as
        // laid out.
        dbRef.getRef().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child("TotalCredits").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    myCredit = (long) dataSnapshot.getValue();
                    totalCredit.setText(myCredit + " Credit");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Manual agent toggle; isValidPattern also sets the same SharedData flag.
        enableEPS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedData.setIsAgent(isChecked);
            }
        });
    }

    // clicks less than 800 ms apart continue the typed pattern, a slower click resets it
    private boolean isValidClick() {
        // Example: clicks at 1000 and 1500 ms are both accepted. A third at 2500 ms is 1000 ms
        // after the last accepted one, so it is rejected and typedPattern is emptied, while
        // lastClickedTime stays at 1500.
        long currentTime = lastClickedTime;
        long time = System.currentTimeMillis();
        if (currentTime == 0) {
            lastClickedTime = time;
            return true;
        }
        if (time - lastClickedTime < 800) {
            lastClickedTime = System.currentTimeMillis();
            return true;
        }
        typedPattern = "";
        return false;
    }

    /**
     * Compares the collected clicks with agentPattern, ignoring case; a match shows a short toast
     * and turns agent mode on.
     */
    private void isValidPattern() {
        if (typedPattern.equalsIgnoreCase(agentPattern)) {
            Toast.makeText(getActivity(), "Matched", Toast.LENGTH_SHORT).show();
            sharedData.setIsAgent(true);
        }
    }

    /**
     * Redraws the daily call labels from the shared CallRecordStatusEntity and stops the refresh
     * spinner. Seconds are multiplied by 1000 for formatDateTime, and both date labels show the
     * current date. On the first attach, before onCreateView, the bound views are still null and
     * the resulting exception is caught.
     */
    private void refreshCallRecord() {
        try {
            swipeRefreshLayout.setRefreshing(false);
            System.out.println("Refresh called");
            CallRecordStatusEntity callRecordStatusEntity = CallRecordStatusEntity.getInstance();
            if (callRecordStatusEntity != null) {
                callRecordCount.setText(callRecordStatusEntity.getOutgoingCallCount() + "");
                callRecordDuration.setText(Utils.getMinutesFromSeconds(callRecordStatusEntity.getRemainingCallDuration()) + "");
                callRecordDateCount.setText(Utils.formatDateTime(callRecordStatusEntity.getCurrentDate() * 1000, "dd MMM yyy"));
                callRecordDateDuration.setText(Utils.formatDateTime(callRecordStatusEntity.getCurrentDate() * 1000, "dd MMM yyy"));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Parses the excludedCountries JSON from TinyDB as a CountryEntity list and joins the names
     * with commas, so two entries A and B give A,B; a null or empty list shows the prompt text
     * instead.
     */
    private void setCountryName() {
        List<CountryEntity> list = new Gson().fromJson(MyApplication.getTinyDB().getString("excludedCountries"), new TypeToken<List<CountryEntity>>() {
        }.getType());
        String tempName = "";
        if (list != null && list.size() > 0) {
            for (CountryEntity countryEntity :
                    list) {
                if (tempName.length() == 0) {
                    tempName = countryEntity.getName();
                } else {
                    tempName += "," + countryEntity.getName();
                }
            }
            selectedCountry.setText(tempName);
        } else {
            selectedCountry.setText(getResources().getString(R.string.select_exclude_country));
        }

    }

    /**
     * Opens the country picker with request code 100, which onActivityResult matches.
     */
    @OnClick(R.id.iv_countrySelect)
    public void onCountrySelectClick() {
        Intent intent = new Intent(getActivity(), CountryListActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with the same request code rereads the stored list; a cancel
        // leaves the label as it is.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            setCountryName();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_v2, container, false);

        // Binding must come before any view field below is used.
        ButterKnife.bind(this, view);
        paymentHandler = new PaymentHandler(getActivity());
        bannerAdsHandler = new AdsHandler(getActivity());
        dbRef = FirebaseDatabase.getInstance().getReference();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        sharedData = new SharedData(getActivity());
        adsHandler = new AdsHandler(getActivity());
        userEntity = new UserEntity(getActivity());
        remoteConfig = FirebaseRemoteConfig.getInstance();
        agentPattern = remoteConfig.getString(RemoteConfigKeys.AGENT_PATTERN);
        // The agent toggle row is shown only when the stored country code is np, ignoring case,
        // and the enableEPS remote flag is on. Its switch then starts from SharedData, before
        // initView attaches its listener.
        if (MyApplication.getTinyDB().getString("myCountryCode").equalsIgnoreCase("np") && FirebaseRemoteConfig.getInstance().getBoolean("enableEPS")) {
            epsLayout.setVisibility(View.VISIBLE);
            enableEPS.setChecked(sharedData.isAgent());
        }
        // The host is DashboardNew or ProfileActivity, both BaseActivity. bp may be null, and
        // initView checks for that.
        billingProcessor = ((BaseActivity) getActivity()).bp;

        bannerAdsHandler.showBannerAds(AdsType.BANNER, adsLayout);

        // Attached before onResume restores the switch from isQuizSubscribed, so that restore can
        // fire this listener when the state changes.
        imageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                subscribeQuizNotification(isChecked);
            }
        });

        // The quiz card is shown only when the QUIZ_ENABLED remote flag is true.
        quizToggleLayout.setVisibility(FirebaseRemoteConfig.getInstance().getBoolean(RemoteConfigKeys.QUIZ_ENABLED) ? View.VISIBLE : View.GONE);
        setSwipeRefreshListener();
        return view;
    }

    /**
     * When the page becomes visible, the daily labels are redrawn from the cached status without a
     * network call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshCallRecord();
        }
    }

    /**
     * Redraws early; refreshCallRecord catches the failure that occurs while the views are not yet
     * bound.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        refreshCallRecord();
    }

    /**
     * Pull to refresh reloads only the daily call status through fetchCallStatusRecord; the level
     * records and trainer duration are not read again.
     */
    private void setSwipeRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                fetchCallStatusRecord();
            }
        });
    }

    /**
     * Subscribes to or leaves the DailyQuiz messaging topic. isQuizSubscribed changes only on
     * success, so after a failure the next onResume sets the switch back to the last confirmed
     * state.
     */
    private void subscribeQuizNotification(boolean subscribe) {
        if (subscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic("DailyQuiz").addOnSuccessListener(new OnSuccessListener<Void>() {

                @Override
                public void onSuccess(Void aVoid) {
                    MyApplication.getTinyDB().putBoolean("isQuizSubscribed", true);
                }
            });
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("DailyQuiz").addOnSuccessListener(new OnSuccessListener<Void>() {

                @Override
                public void onSuccess(Void aVoid) {
                    MyApplication.getTinyDB().putBoolean("isQuizSubscribed", false);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch is null before the view is bound. Restoring it from the flag can fire the
        // quiz listener and repeat the topic call.
        if (imageSwitch != null)
            imageSwitch.setChecked(MyApplication.getTinyDB().getBoolean("isQuizSubscribed"));
    }

    /**
     * Radios are set first, then the two database reads start; their callbacks arrive later on the
     * main thread.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRadios();
        fetchCallRecords();
        fetchTrainerDuration();
    }

    /**
     * On destroy, settings are rebuilt from the current switch states, saved locally and written
     * to DB_USER/<uid>, where initView reads them back.
     */
    private void updateSetting() {
        // Only nameEnabled and backgroundEnabled are set on this entity before it is saved.
        UserEntity userEntity = new UserEntity(getActivity());
        userEntity.setNameEnabled(nameSwitch.isChecked());
        userEntity.setBackgroundEnabled(enableBackgroundSwitch.isChecked());
        userEntity.save(getActivity());

        // Example: a name setting loaded as on and turned off writes false, while one left on
        // writes nothing; backgroundEnabled is written on every destroy.
        if (nameEnabledState != nameSwitch.isChecked()) {
            dbRef.child(AppConstant.DB_USER).child(firebaseUser.getUid()).child("nameEnabled").setValue(nameSwitch.isChecked());
        }
        dbRef.child(AppConstant.DB_USER).child(firebaseUser.getUid()).child("backgroundEnabled").setValue(enableBackgroundSwitch.isChecked());
    }


    /**
     * Settings are saved here rather than when a switch changes, so DB_USER holds the old name and
     * background values until the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        updateSetting();
    }

    /**
     * When the menu becomes visible, loads the Firebase user's photo into userIcon with a
     * placeholder and no animation, and shows the display name.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        if (menuVisible) {
            Glide.with(getActivity()).load(firebaseUser.getPhotoUrl()).placeholder(R.drawable.ico_profile)
                    .dontAnimate()
                    .into(userIcon);
            userName.setText(firebaseUser.getDisplayName());
        }
        super.setMenuVisibility(menuVisible);
    }

}
