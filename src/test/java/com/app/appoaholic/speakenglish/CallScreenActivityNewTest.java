package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.RtcEngine;

/**
 * The call screen as the practice tab and the ring screen start it, against the Realtime Database
 * and Agora stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreenActivityNewTest {

    private String me;
    private ActivityController<CallScreenActivityNew> controller;

    @Before
    public void signIn() {
        me = FirebaseAuth.getInstance().signInWithEmailAndPassword("caller" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
        MyApplication.getTinyDB().putString("excludedCountries", "[{\"name\":\"Nepal\",\"code\":\"NP\"}]");
    }

    /** The Agora engine is shared by all screens, so each test's call leaves its channel. */
    @After
    public void closeScreen() {
        controller.destroy();
    }

    private CallScreenActivityNew open(Intent intent) {
        controller = Robolectric.buildActivity(CallScreenActivityNew.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Intent answering(String callerID) {
        return new Intent(RuntimeEnvironment.getApplication(), CallScreenActivityNew.class).putExtra("CALL_ID", callerID);
    }

    private static void online(String uid, String level, String country) {
        Map<String, Object> status = new HashMap<>();
        status.put("status", 2);
        status.put("level", level);
        status.put("country", country);
        status.put("gender", "F");
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_STATUS).child(uid).setValue(status);
    }

    private static Object read(String... path) {
        final Object[] value = new Object[1];
        com.google.firebase.database.DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String p : path) ref = ref.child(p);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    @Test
    public void dialsPartnerOfLevelOutsideExcludedCountriesAndBooksTheCall() {
        online("nepalUser", "Beginner", "NP");
        online("advanceUser", "Advance", "IN");
        online("partner", "Beginner", "IN");
        CallScreenActivityNew screen = open(null);
        assertEquals(me, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "partner")).get("id"));
        assertEquals(null, read(AppConstant.DB_CALLREQUEST_STATUS, "nepalUser"));

        screen.takeActionOnCall(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(me, RtcEngine.joinedChannel());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.findViewById(R.id.callButtonLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(3L, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "partner")).get("s"));
        assertEquals("partner", new SharedData(screen).getLastCallerID());
        assertEquals(1L, read(AppConstant.SUCCESSFUL_CALL_COUNT, me, "Beginner", "callCountSuccess"));
        Task<QuerySnapshot> history = FirebaseFirestore.getInstance().collection("SpeakEnglish").document("CallHistory").collection(me).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("partner", history.getResult().getDocuments().get(0).getString("otherID"));
    }

    @Test
    public void answeringTellsTheCallerAndJoinsTheCallersChannel() {
        open(answering("caller"));
        assertEquals(1L, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "caller")).get("s"));
        assertEquals("caller", RtcEngine.joinedChannel());
    }

    @Test
    public void unansweredRequestRingsTheNextPartner() {
        online("first", "Beginner", "IN");
        online("second", "Beginner", "IN");
        CallScreenActivityNew screen = open(null);
        screen.takeActionOnCall(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(me, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "first")).get("id"));
        assertEquals(me, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "second")).get("id"));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void callEndsWhenTheFreeTimeRunsOut() {
        MyApplication.getTinyDB().putString("CallRecordStatus", "{\"remainingCallDuration\":3,\"outgoingCallCount\":1}");
        CallScreenActivityNew screen = open(answering("caller2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(screen.isFinishing());
        assertEquals(3L, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "caller2")).get("s"));
    }
}
