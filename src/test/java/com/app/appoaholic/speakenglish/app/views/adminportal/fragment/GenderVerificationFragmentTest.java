/*
 * Opens the portal's gender verification queue with three Firestore requests. It exercises
 * playback of a request's recording and the approve, disapprove and change-gender actions. A
 * ShadowMediaPlayer create listener keeps the latest player so tests can check its state. Where
 * media info is registered, it is only for ASHA's clip. Each decision is checked in the realtime
 * database user node and by the request document leaving the queue.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivityTest;
import com.app.appoaholic.speakenglish.testing.Dashboard;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The owner's gender verification queue, opened from the portal home: play a recording, approve,
 * disapprove, change to male.
 */
@RunWith(RobolectricTestRunner.class)
public class GenderVerificationFragmentTest {

    private static final String ASHA = "Fem1AshaVermaUid00000000000A";
    private static final String MEERA = "Fem2MeeraNairUid000000000000";
    private static final String RAVI = "RaviUid";
    /**
     * Same url that queue builds for ASHA, so media info registered for CLIP matches only that
     * row's recording.
     */
    private static final String CLIP = "https://storage.example/0000GenderVerificationAudio/" + ASHA + ".mp3";

    /**
     * Kept so a test can destroy the portal and then check the player.
     */
    private ActivityController<AdminPortalActivity> opened;
    private AdminPortalActivity portal;
    /**
     * Set by the create listener to the shadow of the last MediaPlayer created.
     */
    private ShadowMediaPlayer player;

    /**
     * Writes one request document keyed by uid. It holds the name shown in the row and a recording
     * url built from the uid.
     */
    private static void queue(String uid, String name) {
        Map<String, Object> request = new HashMap<>();
        request.put("name", name);
        request.put("email", uid + "@mail.example");
        request.put("url", "https://storage.example/0000GenderVerificationAudio/" + uid + ".mp3");
        FirebaseFirestore.getInstance().collection("GenderVerification").document(uid).set(request);
    }

    @Before
    public void openTheQueue() {
        queue(ASHA, "Asha Verma");
        queue(MEERA, "Meera Nair");
        queue(RAVI, "Ravi");
        // Registered before the portal opens so the player the queue creates is captured.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        opened = AdminPortalActivityTest.portal();
        portal = opened.get();
        portal.findViewById(R.id.tv_genderVerification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetOwnerFlag() {
        AppConstant.isThisMe = false;
    }

    /**
     * Scans only the attached child views, not adapter positions. Returns null when no laid-out
     * row shows that name.
     */
    private View row(String name) {
        RecyclerView list = portal.findViewById(R.id.rv_userList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_message)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private void tap(String name, int action) {
        View view = row(name).findViewById(action);
        // Fails the test if the button is hidden or has no width, since performClick would click
        // it anyway.
        assertTrue(view.isShown() && view.getWidth() > 0);
        view.performClick();
        // 100 ms of looper time lets the click's posted and briefly delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private boolean queued(String uid) {
        return Dashboard.document(FirebaseFirestore.getInstance().collection("GenderVerification").document(uid)).exists();
    }

    @Test
    public void recordingPlaysToTheEnd() {
        // Registers a 3000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TextView play = row("Asha Verma").findViewById(R.id.tv_playNow);

        play.performClick();
        assertEquals("Stop", play.getText().toString());
        Dialog buffering = ShadowDialog.getLatestDialog();
        // Waits for the buffering dialog to close, then moves the clock 4 s, past the 3 s end, so
        // completion resets the label.
        Dashboard.waitFor(() -> !buffering.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals("Play Now", play.getText().toString());
    }

    @Test
    public void decisionsUpdateTheUserAndLeaveTheQueue() {
        tap("Asha Verma", R.id.tv_approve);
        tap("Meera Nair", R.id.tv_disapprove);
        tap("Ravi", R.id.tv_changeGender);

        // Approve stores verified 2 and disapprove stores 0. Change gender stores M with verified
        // 2. All three documents are deleted and the list empties.
        assertEquals(2L, Dashboard.read(AppConstant.DB_USER + "/" + ASHA + "/verified"));
        assertEquals(0L, Dashboard.read(AppConstant.DB_USER + "/" + MEERA + "/verified"));
        assertEquals("M", Dashboard.read(AppConstant.DB_USER + "/" + RAVI + "/gender"));
        assertEquals(2L, Dashboard.read(AppConstant.DB_USER + "/" + RAVI + "/verified"));
        assertEquals(0, ((RecyclerView) portal.findViewById(R.id.rv_userList)).getAdapter().getItemCount());
        assertFalse(queued(ASHA) || queued(MEERA) || queued(RAVI));
    }

    /** Taps a row's play and waits until its clip has buffered. */
    private TextView play(String name) {
        TextView play = row(name).findViewById(R.id.tv_playNow);
        play.performClick();
        Dialog buffering = ShadowDialog.getLatestDialog();
        Dashboard.waitFor(() -> !buffering.isShowing());
        return play;
    }

    @Test
    public void aRecordingThatFailsToLoadLeavesThePlayerReady() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(3000, 0));

        // No media info is registered for MEERA's clip, so it fails and the label returns to Play
        // Now.
        assertEquals("Play Now", play("Meera Nair").getText().toString());

        // After that failure the player still plays the next row.
        assertEquals("Stop", play("Asha Verma").getText().toString());
        assertTrue(player.isReallyPlaying());
    }

    @Test
    public void leavingTheQueueReleasesThePlayer() {
        // A 60 s clip is still playing when the activity is destroyed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60000, 0));
        play("Asha Verma");

        opened.destroy();

        // END is the shadow's state after release.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void quickDecisionsEachRemoveTheirOwnRow() {
        // Both rows are clicked before any idle, so the second click lands while the first removal
        // is still pending. Each click must remove its own row, leaving one.
        row("Asha Verma").findViewById(R.id.tv_approve).performClick();
        row("Meera Nair").findViewById(R.id.tv_disapprove).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(1, ((RecyclerView) portal.findViewById(R.id.rv_userList)).getAdapter().getItemCount());
        assertNotNull(row("Ravi"));
    }
}
