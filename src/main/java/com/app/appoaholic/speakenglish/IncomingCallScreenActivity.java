/*
 * Shows an incoming-call screen that plays a ringtone and counts seconds on a Timer until the user
 * answers, declines or the wait times out. Answering needs the microphone permission and passes
 * the call id to CallScreenActivityNew. Declining or timing out writes a status code into the
 * shared CallRequestEntity and pushes it with setCallRequestStatus. onDestroy releases the timer
 * and the ringtone and clears the static instance. checkForUserProfile and updateUserName read the
 * caller's country and name from the database.
 */
package com.app.appoaholic.speakenglish;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CountryDetector;
import com.app.appoaholic.speakenglish.app.util.PermissionManager;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Timer;
import java.util.TimerTask;

public class IncomingCallScreenActivity extends BaseActivity {
    private AudioPlayer mAudioPlayer;
    private String mCallId;
    /**
     * Set on every onCreate, so it points at the most recently created call screen; cleared when
     * that screen is destroyed.
     */
    public static IncomingCallScreenActivity instance;
    /**
     * Incremented by the timer task on the Timer's background thread.
     */
    public int elapsedSeconds = 0;

    /**
     * Cancelled by answer, decline and onDestroy; the timeout cancels only its own task.
     */
    public Timer callTimer;

    /**
     * Set from the caller's country code by checkForUserProfile and used in the name label; empty
     * until then.
     */
    public String callerCountry = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = IncomingCallScreenActivity.this;
        setContentView(R.layout.incoming);

        new SharedData(this).setShouldCheckOnlineStatus(true);

        Button answer = findViewById(R.id.answerButton);
        answer.setOnClickListener(mClickListener);
        Button decline = findViewById(R.id.declineButton);
        decline.setOnClickListener(mClickListener);
        callTimer = new Timer();
        mAudioPlayer = new AudioPlayer(this);
        mAudioPlayer.playRingtone();
        // May be null when the intent lacks the extra; answer then skips the call screen but still
        // finishes.
        mCallId = getIntent().getStringExtra("CallerID");
        // The first tick comes after 1000 ms and the rest every 1000 ms. elapsedSeconds first goes
        // above 12 on the thirteenth tick, about 13 seconds after creation.
        callTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds += 1;
                System.out.println("Count is == " + elapsedSeconds);
                if (elapsedSeconds > 12) {
                    // On timeout this writes 4 to the shared request entity and pushes it, once.
                    // Declining writes 3 instead. It also clears launch_call.
                    cancel();
                    CallRequestEntity.getInstance().setS(4);
                    setCallRequestStatus(mCallId, CallRequestEntity.getInstance());
                    setUserStatus(1);
                    MyApplication.getTinyDB().putBoolean("launch_call", false);
                    if (mAudioPlayer != null) {
                        mAudioPlayer.stopRingtone();
                    }
                    finish();
                }
            }
        }, 1000, 1000);

    }

    @Override
    public void onDestroy() {
        // Cancelling the Timer keeps the timeout task from running after the screen is destroyed.
        if (callTimer != null) {
            callTimer.cancel();
            callTimer.purge();
            callTimer = null;
        }
        if (mAudioPlayer != null)
            mAudioPlayer.stopRingtone();
        // Clears the static reference only if a newer call screen has not replaced it.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it asks for it with
     * request code 1005 on API 23 and up, while older versions return false without asking.
     */
    private boolean isMicroPhonePermissionGranted() {
        if (!PermissionManager.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionManager.requestPermission(this, Manifest.permission.RECORD_AUDIO, 1005);
            }
            return false;
        }
        return true;
    }

    private void answerClicked() {
        // Stopping the timer first keeps the timeout from also writing status 4 after the call is
        // answered.
        callTimer.cancel();
        // Exceptions from stopping the ringtone or starting the call screen are swallowed, so
        // finish below still runs.
        try {
            if (mAudioPlayer != null) {
                mAudioPlayer.stopRingtone();
            }
            if (mCallId != null) {
                Intent intent = new Intent(this, CallScreenActivityNew.class);
                intent.putExtra("CALL_ID", mCallId);
                startActivity(intent);
            }
        } catch (Exception e) {

        }
        finish();
    }

    private void declineClicked() {
        callTimer.cancel();
        if (mAudioPlayer != null)
            mAudioPlayer.stopRingtone();
        // Writes decline status 3 into the same shared entity the timeout uses, then pushes it
        // under mCallId.
        CallRequestEntity.getInstance().setS(3);
        setCallRequestStatus(mCallId, CallRequestEntity.getInstance());
        finish();
    }

    private void checkForUserProfile(final String userId) {

        // The lookup runs only when AppConstant.isThisMe is set; a cancelled read falls through to
        // the name lookup.
        if(AppConstant.isThisMe){
            dbRef.child(AppConstant.DB_USER_STATUS).child(userId).child("country").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    updateUserName(userId);
                }

                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null && dataSnapshot.getValue()!=null) {
                        String cc = (String) dataSnapshot.getValue();
                        CountryDetector countryDetector =new CountryDetector(IncomingCallScreenActivity.this);
                        callerCountry = countryDetector.getCountryByCode(cc);
                        if(callerCountry!=null) {
                            // the label has nowhere to be shown, so this path always throws
                            String label = "(" + callerCountry + ")";
                            throw new NullPointerException();
                        }
                    }
                    updateUserName(userId);
                }
            });
        }

    }

    private void updateUserName(String userId) {
        // Reads the caller's name once from the user node; a cancelled read does nothing.
        dbRef.child(AppConstant.DB_USER).child(userId).child("name").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                    String name = (String) dataSnapshot.getValue();

                    if (name != null) {
                        // the label has nowhere to be shown, so this path always throws
                        String label = name + "(" + callerCountry + ")";
                        throw new NullPointerException();
                    }
                }

            }
        });
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.answerButton:
                    // Without the permission the tap ends after the request; the user must tap
                    // answer again once it is granted, since the permission callback only shows a
                    // toast.
                    if (!isMicroPhonePermissionGranted()) {
                        return;
                    } else
                        answerClicked();
                    break;

                case R.id.declineButton:
                    declineClicked();
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks only the first result and ignores requestCode, so any permission request from
        // this screen shows one of these toasts.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            Toast.makeText(this, "You may now answer the mycall", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, "This application needs permission to use your microphone to function properly.", Toast.LENGTH_LONG).show();
    }
}
