/*
 * Drives the incoming-call screen under Robolectric. Each test signs in a new callee and builds
 * the activity with a CallerID extra of "caller", then clicks answer or decline, or lets the ring
 * run out. Results are checked through the started permission intent, whether the activity is
 * finishing, and the realtime database nodes under the call-request status and user status roots.
 * Those nodes are read back by a single-value listener that is drained on the main looper. The
 * controller is destroyed after each test so the ring timer ends with it.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * The ring screen DashboardNew opens for a call request: answering without the microphone, decline and
 * time-out (answering is in CallScreenActivityNewTest).
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallScreenActivityTest {

    private ActivityController<IncomingCallScreenActivity> controller;
    private IncomingCallScreenActivity ring;

    @Before
    public void ring() {
        // nanoTime makes the email unique, so every test runs as a fresh callee with its own uid;
        // the returned task is not awaited here.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("callee" + System.nanoTime() + "@mail.example", "secret");
        // The CallerID value "caller" is the key that the decline and time-out tests read back
        // under DB_CALLREQUEST_STATUS.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomingCallScreenActivity.class).putExtra("CallerID", "caller");
        // setup() takes the activity through create, start and resume, so the ring is showing and
        // its timer is running before any test step.
        controller = Robolectric.buildActivity(IncomingCallScreenActivity.class, intent).setup();
        ring = controller.get();
    }

    /** Stops the ring timer, which runs on its own thread. */
    @After
    public void hangUp() {
        controller.destroy();
    }

    @Test
    public void answerWithoutMicrophoneAsksForItFirst() {
        // RECORD_AUDIO is not granted in this test, so the click is expected to start the platform
        // permission request rather than the call.
        ring.findViewById(R.id.answerButton).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(ring).getNextStartedActivity().getAction());
        // The ring screen must stay open while the permission request is pending.
        assertFalse(ring.isFinishing());
    }

    /**
     * Reads one node at root/key: the listener copies the snapshot value into a one-slot array,
     * which lets the anonymous class write it. Null comes back both for an empty node and when no
     * callback was delivered.
     */
    private static Object read(String root, String key) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(root).child(key)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // The listener callback is posted to the main looper, so idling it here is what makes the
        // value arrive before value[0] is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    @Test
    public void declineTellsTheCaller() {
        ring.findViewById(R.id.declineButton).performClick();
        // After decline, the caller's status node must hold 3 in field s; the database hands
        // numbers back as Long, hence 3L.
        assertEquals(3L, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "caller")).get("s"));
        assertTrue(ring.isFinishing());
    }

    /**
     * The ring runs on a java.util.Timer (its own thread, real time); the test starts it at its 12th
     * second so the next tick is the time-out.
     */
    @Test
    public void unansweredRingTimesOutTellsTheCallerAndGoesOffline() throws InterruptedException {
        // The uid is read now because the time-out is expected to remove this user's status node.
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // These two writes set up the state that the time-out must undo: an online status and a
        // launch_call flag of true.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_STATUS).child(me).setValue("online");
        MyApplication.getTinyDB().putBoolean("launch_call", true);
        ring.elapsedSeconds = 12;
        // Polls at most 100 times at 50 ms, about 5 seconds of real time, because the Timer thread
        // finishes the activity on its own and idling the looper does not drive it.
        for (int i = 0; i < 100 && !ring.isFinishing(); i++) {
            Thread.sleep(50);
        }
        assertTrue(ring.isFinishing());
        // A time-out writes 4 into the caller's field s, which tells it apart from the 3 that
        // decline writes.
        assertEquals(4L, ((Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS, "caller")).get("s"));
        // The user status node is removed, not set to offline, so reading it gives null.
        assertNull(read(AppConstant.DB_USER_STATUS, me));
        assertFalse(MyApplication.getTinyDB().getBoolean("launch_call"));
    }
}
