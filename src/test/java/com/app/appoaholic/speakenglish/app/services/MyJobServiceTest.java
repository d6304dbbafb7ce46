/*
 * Checks the background job that takes a signed-in user offline once the dashboard stops recording
 * that it is alive. Setup marks a fresh user online with status 2 and turns on the online check.
 * It stamps the last-online time and schedules the job as the dashboard does. Each test then makes
 * the stamp stale with heartbeatStopped and advances the main looper 30 seconds so the job runs.
 * The test reads the user's status node back through status().
 */
package com.app.appoaholic.speakenglish.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The job DashboardNew schedules while the user is online: it watches the dashboard's heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class MyJobServiceTest {

    /**
     * The test application, used for the dispatcher driver, SharedData and the default
     * preferences.
     */
    private Application app;
    /**
     * Uid of the user signed in for this test; the email carries System.nanoTime() so every test
     * gets its own status node.
     */
    private String uid;
    /**
     * Holds the online-check flag that the job is expected to clear when it takes the user
     * offline.
     */
    private SharedData sharedData;

    @Before
    public void onlineUser() {
        app = RuntimeEnvironment.getApplication();
        uid = FirebaseAuth.getInstance().signInWithEmailAndPassword("online" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        // Writes status 2 under DB_USER_STATUS/uid. The first test reads it back as the online
        // state before the heartbeat stops.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_STATUS).child(uid).child("status").setValue(2);
        sharedData = new SharedData(app);
        sharedData.setShouldCheckOnlineStatus(true);
        sharedData.logLastOnlineTime();
        // The same job DashboardNew.scheduleJob asks for.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(app));
        // Execution window 0 to 1 second lets the job come due as soon as the looper is advanced,
        // and setReplaceCurrent keeps a single job under this tag.
        dispatcher.mustSchedule(dispatcher.newJobBuilder().setService(MyJobService.class).setTag("my-unique-tag")
                .setTrigger(Trigger.executionWindow(0, 1)).setReplaceCurrent(true).setRetryStrategy(RetryStrategy.DEFAULT_LINEAR).build());
    }

    /**
     * Reads the whole status node once. The result is the node's value, a Map holding "status", or
     * null once the node is removed.
     */
    private Object status() {
        // Single-element array so the anonymous listener can write the result; "unread" stays if
        // no callback is delivered while the looper idles.
        final Object[] value = {"unread"};
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_STATUS).child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot s) {
                value[0] = s.getValue();
            }

            @Override
            public void onCancelled(DatabaseError e) {
            }
        });
        // Idling the main looper delivers the listener callback before the value is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /** The dashboard went away (its process died) long ago without taking the user offline. */
    private void heartbeatStopped() {
        // Overwrites the "lastOnline" preference with 1, so the last recorded online time lies far
        // in the past.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("lastOnline", 1).commit();
    }

    @Test
    public void userGoesOfflineOnceTheHeartbeatStops() {
        shadowOf(Looper.getMainLooper()).idle();
        // The database hands numbers back as Long, so the expected status is written 2L.
        assertEquals(2L, ((java.util.Map) status()).get("status"));
        assertTrue(sharedData.isCheckOnlineStatus());

        heartbeatStopped();
        // Thirty seconds of looper time is enough for the 0 to 1 second window to open and the job
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // null means the status node was deleted, not just set to another value.
        assertNull(status());
        assertFalse(sharedData.isCheckOnlineStatus());
    }

    @Test
    public void userWhoStaysOnlineInTheBackgroundIsKeptOnline() {
        // Saving a user with background enabled is the only difference from the first test, and it
        // makes the job leave status 2 and the check flag alone.
        UserEntity user = new UserEntity(app);
        user.setBackgroundEnabled(true);
        user.save(app);
        heartbeatStopped();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2L, ((java.util.Map) status()).get("status"));
        assertTrue(sharedData.isCheckOnlineStatus());
    }
}
