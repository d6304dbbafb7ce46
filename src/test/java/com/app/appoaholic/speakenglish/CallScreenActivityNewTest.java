/*
 * Drives CallScreenActivityNew and the incoming-call path end to end. signIn makes a new account
 * per test and seeds the local store, and open and openDashboard build the screens. The test acts
 * as the other user by writing call-request nodes through request and by moving a remote user in
 * and out of an Agora channel through RtcEngine. read and lastHistory check what the screens wrote
 * to the Realtime Database and Firestore. AppConstant's level and trainer time and the engine are
 * static and outlive a test, so closeScreens must run after each test.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.fragment.UserReviewDialog;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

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
 * Calls between two users through the Realtime Database and Agora stand-ins. Only one user can be
 * signed in, so the test plays the other user by reading and writing its nodes as its call screen
 * would: its call-request node and the Agora channel.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreenActivityNewTest {

    /**
     * This user's uid, which is both its call-request node key and the Agora channel name that an
     * answering partner joins.
     */
    private String me;
    private ActivityController<CallScreenActivityNew> controller;
    private ActivityController<DashboardNew> dashboard;

    @Before
    public void signIn() {
        // A nanoTime suffix makes a fresh account for each test. getResult is read straight away,
        // so the sign-in task must already be complete here.
        me = FirebaseAuth.getInstance().signInWithEmailAndPassword("caller" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        // Users whose country code is in this list are not rung; the first test relies on it.
        MyApplication.getTinyDB().putString("excludedCountries", "[{\"name\":\"Nepal\",\"code\":\"NP\"}]");
        // Today's free calls: three calls, ten minutes.
        MyApplication.getTinyDB().putString("CallRecordStatus", "{\"remainingCallDuration\":600,\"outgoingCallCount\":3}");
    }

    /** The Agora engine and the static screens are shared by all tests, so each test's screens close. */
    @After
    public void closeScreens() {
        // Screens are destroyed and the static level and trainer time are reset, because later
        // tests expect Beginner and no trainer time.
        if (controller != null) controller.destroy();
        if (dashboard != null) dashboard.destroy();
        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
        AppConstant.REMAINING_TIME_TRAINER = 0;
    }

    /**
     * Runs only the tasks already due on the main looper, without moving the clock; tests that
     * need timers to fire use idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup runs create, start and resume. The intent may be null, as in
     * unansweredRequestRingsTheNextPartner.
     */
    private CallScreenActivityNew open(Intent intent) {
        controller = Robolectric.buildActivity(CallScreenActivityNew.class, intent).setup();
        idle();
        return controller.get();
    }

    /** The dashboard, which listens on this user's call-request node. */
    private DashboardNew openDashboard() {
        dashboard = Robolectric.buildActivity(DashboardNew.class).setup();
        idle();
        // Set after setup, so the level is Beginner whatever the dashboard's start did to it.
        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
        while (shadowOf(dashboard.get()).getNextStartedActivity() != null) ;
        return dashboard.get();
    }

    /**
     * Walks the path one child at a time; with no arguments it returns the database root.
     */
    private static DatabaseReference node(String... path) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String p : path) ref = ref.child(p);
        return ref;
    }

    private static void online(String root, String uid, String level, String country) {
        online(root, uid, level, country, "F");
    }

    /**
     * Writes the presence record that the call screen searches: status 2 with level, country and
     * gender. The shorter overload uses gender F.
     */
    private static void online(String root, String uid, String level, String country, String gender) {
        Map<String, Object> status = new HashMap<>();
        status.put("status", 2);
        status.put("level", level);
        status.put("country", country);
        status.put("gender", gender);
        node(root, uid).setValue(status);
    }

    /** What the other user's call screen writes to this user's call-request node. */
    private static void request(String to, String from, int s) {
        Map<String, Object> request = new HashMap<>();
        request.put("id", from);
        request.put("s", s);
        node(AppConstant.DB_CALLREQUEST_STATUS, to).setValue(request);
        // Idling here lets this user's screens react before the test goes on, which is why tests
        // do not idle again after request.
        idle();
    }

    private static Object read(String... path) {
        // A one-slot array lets the anonymous listener hand back the value; it stays null when the
        // node is missing.
        final Object[] value = new Object[1];
        node(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // value[0] is only filled once idle has delivered the listener call.
        idle();
        return value[0];
    }

    private DocumentSnapshot lastHistory() {
        // Each test books at most one call, so the first document is the call just made.
        Task<QuerySnapshot> history = FirebaseFirestore.getInstance().collection("SpeakEnglish").document("CallHistory").collection(me).get();
        idle();
        return history.getResult().getDocuments().get(0);
    }

    @Test
    public void callRingsTheMatchingPartnerIsAnsweredTalksAndIsBooked() {
        // Of the four online users only partner matches. Both Nepal users are excluded by country
        // code, whatever its case, and advanceUser is at another level.
        online(AppConstant.DB_USER_STATUS, "nepalUser", "Beginner", "NP");
        // A country detected from the SIM is published in lower case.
        online(AppConstant.DB_USER_STATUS, "nepalSimUser", "Beginner", "np");
        online(AppConstant.DB_USER_STATUS, "advanceUser", "Advance", "IN");
        online(AppConstant.DB_USER_STATUS, "partner", "Beginner", "IN");
        openDashboard();
        CallScreenActivityNew screen = open(new Intent(RuntimeEnvironment.getApplication(), CallScreenActivityNew.class));

        Map<?, ?> ring = (Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "partner");
        assertEquals(me, ring.get("id"));
        // The database hands back whole numbers as Long, hence 0L, the ring state.
        assertEquals(0L, ring.get("s"));
        assertNull(read(AppConstant.DB_CALLREQUEST_STATUS, "nepalUser"));
        assertNull(read(AppConstant.DB_CALLREQUEST_STATUS, "nepalSimUser"));
        assertNull(read(AppConstant.DB_CALLREQUEST_STATUS, "advanceUser"));

        // The partner answers: its screen writes s=1 to this user's node and joins this user's channel.
        request(me, "partner", 1);
        // The partner joins the channel named by this user's uid as remote user 7; the same id
        // leaves at the hang-up below.
        RtcEngine.remoteJoin(me, 7);
        idle();
        assertEquals(me, RtcEngine.joinedChannel());

        screen.findViewById(R.id.iv_loudSpeaker).performClick();
        idle();
        // Muting the mic turns the button label to unmute.
        screen.findViewById(R.id.iv_mic).performClick();
        idle();
        assertTrue(BaseActivity.rtcEngine.isSpeakerphoneEnabled());
        assertEquals(screen.getString(R.string.unmute), screen.muteLbl.getText().toString());
        // Thirty seconds taken off the seeded 600 leave 570, shown as 09:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("09:30", screen.remainingTime.getText().toString());

        // The partner hangs up: its screen writes s=3 here and leaves the channel.
        request(me, "partner", 3);
        RtcEngine.remoteLeave(me, 7);
        idle();
        // The hang-up closes the screen, leaves the channel, books the 30-second call and counts
        // one success under this user's Beginner level.
        assertTrue(screen.isFinishing());
        assertNull(RtcEngine.joinedChannel());
        assertEquals("partner", lastHistory().getString("otherID"));
        assertEquals(30L, ((Number) lastHistory().getData().get("duration")).longValue());
        assertEquals(1L, read(AppConstant.SUCCESSFUL_CALL_COUNT, me, "Beginner", "callCountSuccess"));
        // The temporary call record holds 30, the same figure as the booked duration.
        assertTrue(MyApplication.getTinyDB().getString("CallRecordStatusTemp").contains("\"remainingCallDuration\":30"));

        // Back on the dashboard the call counts towards the app-rating prompt, then the partner is up for review.
        dashboard.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, dashboard.get().getSharedPreferences("TwoStageRate", 0).getInt("events", 0));
        dashboard.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(dashboard.get().getSupportFragmentManager().findFragmentByTag(UserReviewDialog.class.toString()));
    }

    @Test
    public void ringFromAnotherUserIsAnsweredIntoTheCallersChannelUntilTheCallerHangsUp() {
        DashboardNew home = openDashboard();
        // A request with s 0 from caller makes the dashboard start the incoming-call screen.
        request(me, "caller", 0);
        Intent ringIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(IncomingCallScreenActivity.class.getName(), ringIntent.getComponent().getClassName());

        ActivityController<IncomingCallScreenActivity> ring = Robolectric.buildActivity(IncomingCallScreenActivity.class, ringIntent).setup();
        // Granted before the answer tap, which then leads to the call screen intent read below.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ring.get().findViewById(R.id.answerButton).performClick();
        idle();
        Intent answer = shadowOf(ring.get()).getNextStartedActivity();
        // The ringing screen is destroyed before the call screen opens, so only one of them is
        // live.
        ring.destroy();
        CallScreenActivityNew screen = open(answer);
        // Answering writes s 1 with this user's id to the caller's node and joins the channel
        // named after the caller.
        Map<?, ?> accepted = (Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "caller");
        assertEquals(1L, accepted.get("s"));
        assertEquals(me, accepted.get("id"));
        assertEquals("caller", RtcEngine.joinedChannel());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        request(me, "caller", 3);
        assertTrue(screen.isFinishing());
        assertEquals("caller", lastHistory().getString("otherID"));
        // The caller's id is kept locally as the last caller.
        assertEquals("caller", new SharedData(screen).getLastCallerID());
    }

    @Test
    public void unansweredRequestRingsTheNextPartner() {
        online(AppConstant.DB_USER_STATUS, "first", "Beginner", "IN");
        online(AppConstant.DB_USER_STATUS, "second", "Beginner", "IN");
        CallScreenActivityNew screen = open(null);
        // Action 4, which this test treats as the first partner not answering, makes the screen
        // ring the other partner. Both nodes then carry this user's id, and the screen stays open.
        screen.takeActionOnCall(4);
        idle();
        assertEquals(me, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "first")).get("id"));
        assertEquals(me, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "second")).get("id"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void genderCallRingsThatGenderAtAnyLevelAndAsksForAGenderReview() {
        online(AppConstant.DB_USER_STATUS, "woman", "Beginner", "IN");
        online(AppConstant.DB_USER_STATUS, "man", "Advance", "IN", "M");
        // With CallGender M, the man is rung although his level is Advance, and the woman is
        // skipped although she is a Beginner.
        CallScreenActivityNew screen = open(new Intent(RuntimeEnvironment.getApplication(), CallScreenActivityNew.class).putExtra("CallGender", "M"));
        assertEquals(me, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "man")).get("id"));
        assertNull(read(AppConstant.DB_CALLREQUEST_STATUS, "woman"));

        // Action 1, also used by the trainer test, puts the call in progress, and tapping the call
        // button ends it. The screen then records that the call was gender based.
        screen.takeActionOnCall(1);
        idle();
        screen.findViewById(R.id.callButtonLayout).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertTrue(new SharedData(screen).isGenderBasedCall());
    }

    @Test
    public void trainerCallEndsWhenTheTrainerTimeRunsOutAndSpendsIt() {
        // Three seconds of trainer time are set both in memory and in the database node that the
        // call spends.
        AppConstant.REMAINING_TIME_TRAINER = 3;
        node(AppConstant.TRAINER_DURATION, me).setValue(3L);
        online(AppConstant.EXPERTS_USER_STATUS, "trainer", "Trainer", "IN");
        // The from extra Trainer makes the screen search the experts' status root instead of the
        // user one.
        CallScreenActivityNew screen = open(new Intent(RuntimeEnvironment.getApplication(), CallScreenActivityNew.class)
                .putExtra("from", AppConstant.SpeakerLevel.Trainer.name()));
        assertEquals(0L, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "trainer")).get("s"));
        screen.takeActionOnCall(1);
        // Four seconds pass the three-second limit, so the screen hangs up by itself: it writes s
        // 3 to the trainer's node and leaves the stored trainer time at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(screen.isFinishing());
        assertEquals(3L, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "trainer")).get("s"));
        assertEquals(0L, read(AppConstant.TRAINER_DURATION, me));
    }
}
