/*
 * Runs one voice call from ringing to booking. onCreate reads the intent extras to choose the
 * speaker level, the time limit and whether this side dials or answers. A dialer goes through
 * findPartner and requestCall, then waits for takeActionOnCall, called from outside through the
 * static instance, to join, try someone else or end. An answerer joins at once. joinCall starts
 * the one-second tick. The hang-up button, a remote end, running out of time, finding no partner
 * and onDestroy all lead into endCall, which the isEnded flag lets run its bookkeeping just once
 * before it closes the activity.
 */
package com.app.appoaholic.speakenglish;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.app.appoaholic.speakenglish.analytics.PracticeScreenEvent;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.CountryEntity;
import com.app.appoaholic.speakenglish.app.model.SuccessfulCall;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Voice call screen. Without "CALL_ID" it dials: it picks an online partner (or the "otherID" of a
 * history reconnect), writes a ringing request (s=0) to the partner's call-request node and waits
 * for takeActionOnCall. With "CALL_ID" it answers: it writes s=1 to the caller's node. Both sides
 * join the Agora channel named after the caller's uid.
 */
public class CallScreenActivityNew extends BaseActivity {

    /**
     * The open call screen; DashboardNew and BaseActivity pass the other side's status to it.
     */
    public static CallScreenActivityNew instance;

    /**
     * ButterKnife fills these view fields in onCreate's bind call, so they are null before it and
     * nothing may touch them earlier.
     */
    @BindView(R.id.iv_loudSpeaker)
    ImageView loudSpeaker;
    @BindView(R.id.hangupButton)
    TextView endCallButton;
    @BindView(R.id.speakerLayout)
    LinearLayout speakerLayout;
    @BindView(R.id.muteLayout)
    LinearLayout muteLayout;
    @BindView(R.id.tv_speaker)
    TextView speakerLbl;
    @BindView(R.id.tv_mute)
    TextView muteLbl;
    @BindView(R.id.iv_userImage)
    ImageView userImage;
    @BindView(R.id.remaingLayout)
    LinearLayout remainingLayout;
    @BindView(R.id.tv_remainingTime)
    TextView remainingTime;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.callButtonLayout)
    LinearLayout callButtonLayout;
    @BindView(R.id.receivedLayoutIcons)
    LinearLayout callReceiveIconsLayout;
    @BindView(R.id.iv_mic)
    ImageView holdIcon;
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    /**
     * The other side's uid. For an incoming call it is the caller. For an outgoing call it is the
     * partner rung last. It stays null until a partner is chosen, and endCall then neither
     * notifies anyone nor counts the call.
     */
    private String otherID;
    private String channelName;
    /**
     * Gender filter taken from the intent. When it is null, partners are matched by level instead,
     * and endCall records whether it was set.
     */
    private String callGender;
    /**
     * isConnected is set only in joinCall and decides whether endCall books the call. isEnded
     * keeps endCall and takeActionOnCall from acting after the call is over.
     */
    private boolean isIncoming, isFromHistory, isConnected, isEnded, isSpeakerOn, isMuted;
    private AppConstant.SpeakerLevel level;
    /**
     * Partners already rung from this screen, one entry per requestCall, so that a retry after an
     * unanswered ring skips them.
     */
    private final List<String> triedIDs = new ArrayList<>();
    /**
     * Seconds since joinCall. Only tick advances it.
     */
    private int callSeconds;
    /**
     * Limit in seconds. A value of 0 or less means no limit, because tick only checks it when it
     * is positive. For example, 300 ends the call on the 300th tick.
     */
    private long remainingSeconds;
    /**
     * Stored in the call history. It stays "Self" unless action 3 sets "Remote" or tick sets
     * "TimeOver".
     */
    private String hangupCondition = "Self";
    /**
     * Bound to the main looper, so tick runs on the UI thread where it may update remainingTime.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Counts the call time up and the remaining free time down, once a second; the call ends when
     * a limited time runs out.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            callSeconds++;
            if (remainingSeconds > 0) {
                // Shows the time left. With remainingSeconds 120 and callSeconds 45 the text is 75
                // seconds, "01:15".
                remainingTime.setText(formatTime(remainingSeconds - callSeconds));
                // Ends on the tick where the count reaches the limit. The return skips the repost,
                // and endCall also removes any pending tick.
                if (callSeconds >= remainingSeconds) {
                    hangupCondition = "TimeOver";
                    endCall(true);
                    return;
                }
            }
            // Reposts itself every second. Only endCall's removeCallbacks or the time-over return
            // stop the chain.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);
        ButterKnife.bind(this);
        // Published after binding, so outside callers that reach instance find the views already
        // bound.
        instance = this;
        setSupportActionBar(toolbar);
        callReceiveIconsLayout.setVisibility(View.GONE);

        String from = getIntent().getStringExtra("from");
        // A "from" extra equal to the Trainer name makes this a trainer call. Any other value, or
        // none, uses the level chosen in the app.
        level = AppConstant.SpeakerLevel.Trainer.name().equals(from) ? AppConstant.SpeakerLevel.Trainer : AppConstant.SELECTED_LEVEL;
        callGender = getIntent().getStringExtra("CallGender");
        // Trainer calls use the remaining trainer time. Other calls use the daily call quota left.
        remainingSeconds = level == AppConstant.SpeakerLevel.Trainer ? AppConstant.REMAINING_TIME_TRAINER
                : CallRecordStatusEntity.getInstance().getRemainingCallDuration();
        // Without a limit the countdown row is hidden.
        remainingLayout.setVisibility(remainingSeconds > 0 ? View.VISIBLE : View.GONE);
        remainingTime.setText(formatTime(remainingSeconds));

        // A CALL_ID extra means this side is answering a ring from that uid.
        otherID = getIntent().getStringExtra("CALL_ID");
        if (otherID != null) {
            isIncoming = true;
            CallRequestEntity accepted = CallRequestEntity.getInstance();
            accepted.setID(firebaseUser.getUid());
            accepted.setS(1);
            setCallRequestStatus(otherID, accepted);
            // The caller's uid is the channel, matching the dialer's own uid at the dialing
            // branch.
            channelName = otherID;
            // Joins without waiting for any reply to the s=1 write.
            joinCall();
        } else {
            channelName = firebaseUser.getUid();
            // A reconnect from history rings only the given uid and never searches.
            isFromHistory = "History".equals(from);
            if (isFromHistory) {
                requestCall(getIntent().getStringExtra("otherID"));
            } else {
                findPartner();
            }
        }
    }

    /**
     * Looks through the online users (the experts for a trainer call) for one not yet tried, of
     * the requested gender, or else of this level, outside the excluded countries.
     */
    private void findPartner() {
        showProgressBar(true, getString(R.string.finding_partner));
        // Country codes are compared upper-cased on both sides, so "in" and "IN" match.
        final List<String> excluded = new ArrayList<>();
        // When no list is stored the result is null and nothing is excluded.
        List<CountryEntity> countries = new Gson().fromJson(MyApplication.getTinyDB().getString("excludedCountries"), new TypeToken<List<CountryEntity>>() {
        }.getType());
        if (countries != null) {
            for (CountryEntity country : countries) {
                excluded.add(country.getCode().toUpperCase(Locale.ROOT));
            }
        }
        // Reads the status node once. Later status changes are not followed.
        dbRef.child(level == AppConstant.SpeakerLevel.Trainer ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        showProgressBar(false, null);
                        // Takes the first suitable user in the snapshot's order.
                        for (DataSnapshot user : dataSnapshot.getChildren()) {
                            String id = user.getKey();
                            // Skips this user, anyone already tried, anyone whose status is not
                            // "2" and anyone from an excluded country. Comparing through
                            // String.valueOf lets a stored number 2 and a string "2" both match.
                            if (id.equals(firebaseUser.getUid()) || triedIDs.contains(id)
                                    || !"2".equals(String.valueOf(user.child("status").getValue()))
                                    || excluded.contains(String.valueOf(user.child("country").getValue()).toUpperCase(Locale.ROOT))) {
                                continue;
                            }
                            // With a gender filter the stored gender must equal it exactly.
                            // Otherwise any expert fits a trainer call, and other calls need the
                            // same level name.
                            if (callGender != null ? callGender.equals(user.child("gender").getValue())
                                    : level == AppConstant.SpeakerLevel.Trainer || level.name().equals(String.valueOf(user.child("level").getValue()))) {
                                // Rings only this one user. The return stops the scan.
                                requestCall(id);
                                return;
                            }
                        }
                        // Reached when no user passed the checks. The screen closes without
                        // writing s=3.
                        Toast.makeText(CallScreenActivityNew.this, R.string.no_partner_online, Toast.LENGTH_LONG).show();
                        endCall(false);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // A failed read closes the screen the same way as finding nobody.
                        showProgressBar(false, null);
                        endCall(false);
                    }
                });
    }

    /**
     * Rings the partner: s=0 with this user's id, gender and name on the partner's node.
     */
    private void requestCall(String partnerID) {
        // Set before the write, so a later endCall notifies and counts this partner.
        otherID = partnerID;
        triedIDs.add(partnerID);
        CallRequestEntity request = CallRequestEntity.getInstance();
        request.setID(firebaseUser.getUid());
        request.setS(0);
        request.setG(new UserEntity(this).getGender());
        request.setN(firebaseUser.getDisplayName());
        setCallRequestStatus(partnerID, request);
    }

    private void joinCall() {
        // Set first, so that an accept arriving twice cannot join twice.
        isConnected = true;
        // Agora joinChannel takes the token, the channel, optional info (empty here) and a uid. A
        // uid of 0 lets the SDK assign one.
        rtcEngine.joinChannel(accessToken, channelName, "", 0);
        callReceiveIconsLayout.setVisibility(View.VISIBLE);
        endCallButton.setText(R.string.hang_up);
        // The first tick comes one second after joining.
        handler.postDelayed(tick, 1000);
    }

    /**
     * 1: the partner accepted; 3: declined, hung up or went offline; 4: not answered, so the next
     * partner is tried (a reconnect from history ends instead).
     */
    public void takeActionOnCall(final int action) {
        // The work runs on the UI thread because it touches views and the same flags as tick and
        // the click handlers.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Statuses that arrive after the call ended are ignored.
                if (isEnded) {
                    return;
                }
                if (action == 1 && !isConnected) {
                    joinCall();
                } else if (action == 3) {
                    hangupCondition = "Remote";
                    endCall(false);
                } else if (action == 4 && !isConnected) {
                    if (isFromHistory) {
                        endCall(false);
                    } else {
                        findPartner();
                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_loudSpeaker)
    public void onLoudSpeakerClick() {
        isSpeakerOn = !isSpeakerOn;
        rtcEngine.setEnableSpeakerphone(isSpeakerOn);
        speakerLbl.setText(isSpeakerOn ? R.string.speaker_on : R.string.speaker);
    }

    @OnClick(R.id.iv_mic)
    public void onHoldButtonClick() {
        isMuted = !isMuted;
        rtcEngine.muteLocalAudioStream(isMuted);
        muteLbl.setText(isMuted ? R.string.unmute : R.string.mute);
    }

    /**
     * The whole button row hangs up and tells the other side.
     */
    @OnClick(R.id.callButtonLayout)
    public void onCancelClick() {
        endCall(true);
    }

    /**
     * Ends the call once. notifyOther writes s=3 to the other side's node. A call that connected is
     * booked: quota or trainer time, level counts, call history, the partner for the review dialog,
     * the app-rating event, analytics.
     */
    private void endCall(boolean notifyOther) {
        // A second call returns at once. This makes onDestroy after finish, or a remote end after
        // a local one, harmless.
        if (isEnded) {
            return;
        }
        isEnded = true;
        // The tick stops before booking so that callSeconds no longer changes.
        handler.removeCallbacks(tick);
        if (notifyOther && otherID != null) {
            CallRequestEntity ended = CallRequestEntity.getInstance();
            ended.setID(firebaseUser.getUid());
            ended.setS(3);
            setCallRequestStatus(otherID, ended);
        }
        // Only a call that joined the channel is booked and leaves the channel.
        if (isConnected) {
            rtcEngine.leaveChannel();
            if (level != AppConstant.SpeakerLevel.Trainer) {
                CallRecordStatusEntity.updateCallDuration(isIncoming, callSeconds);
                CallRecordStatusEntity.updateTempCallRecord();
            } else {
                // The trainer time left, which the dashboard and profile read from TRAINER_DURATION.
                AppConstant.REMAINING_TIME_TRAINER = Math.max(0, AppConstant.REMAINING_TIME_TRAINER - callSeconds);
                // For example, 600 seconds left and a 250-second call store 350. A 700-second call
                // is clamped to 0.
                dbRef.child(AppConstant.TRAINER_DURATION).child(firebaseUser.getUid()).setValue(AppConstant.REMAINING_TIME_TRAINER);
            }
            Map<String, Object> history = new HashMap<>();
            history.put("otherID", otherID);
            history.put("duration", callSeconds);
            history.put("hangupCondition", hangupCondition);
            history.put("datetime", FieldValue.serverTimestamp());
            // Stored under a collection named by the user's uid, in a document keyed by the device
            // time in milliseconds.
            FirebaseFirestore.getInstance().collection("SpeakEnglish").document("CallHistory")
                    .collection(firebaseUser.getUid()).document(String.valueOf(System.currentTimeMillis())).set(history);
            // Kept locally for the dialogs shown after the call.
            SharedData sharedData = new SharedData(this);
            sharedData.setLastCallerID(otherID);
            sharedData.setGenderBasedCall(callGender != null);
            sharedData.setShowAppRatingDialog(true);
        }
        // Any call that had a partner is counted, answered or not, and updateLevelCount uses
        // isConnected to tell success apart.
        if (otherID != null) {
            updateLevelCount();
        }
        PracticeScreenEvent.getInstance().logCallingEnd(callSeconds);
        finish();
    }

    /**
     * Counts this call in SUCCESSFUL_CALL_COUNT/{uid}/{level}, as a success when it connected; the
     * level unlocks read callCountSuccess.
     */
    private void updateLevelCount() {
        // Path is SUCCESSFUL_CALL_COUNT/<uid>/<level name>.
        final DatabaseReference levelRef = dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child(level.name());
        levelRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // With no stored record the counts start from a fresh SuccessfulCall.
                SuccessfulCall count = dataSnapshot.getValue(SuccessfulCall.class);
                if (count == null) {
                    count = new SuccessfulCall();
                }
                // For example, stored 4 calls, 2 successful and 300 seconds, plus a connected
                // 60-second call, become 5, 3 and 360.
                count.setCallCountAll(count.getCallCountAll() + 1);
                if (isConnected) {
                    count.setCallCountSuccess(count.getCallCountSuccess() + 1);
                }
                count.setCallDuration(count.getCallDuration() + callSeconds);
                levelRef.setValue(count);
            }

            // If the read fails the call is not counted.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private static String formatTime(long seconds) {
        // Minutes are not wrapped into hours, so 75 gives "01:15" and 3600 gives "60:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onDestroy() {
        // Notifies the other side when the activity goes away without ending the call. After an
        // ordinary endCall it does nothing.
        endCall(true);
        // Cleared only if no newer call screen has already taken the slot.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
