/*
 * Drives the dashboard's Learn page through its tiles. Each test signs in, builds DashboardNew and
 * takes the page fragment at index 1. It then drains the activities the dashboard started on its
 * own, so the next started intent belongs to the tap under test. tap clicks a tile's view holder,
 * idles the main looper and returns the started intent, or null if none. The static
 * cross-promotion ad is reset after each test. The recorder flow is checked through requested
 * permissions, Play Core log output and session updates fed to the page's listener.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.CPAdsEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The Learn tab as the dashboard hosts it (its second page): each tile opens its screen once the navigation ad
 * is done.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {

    private DashboardNew dashboard;
    private LearnFragment learn;

    @Before
    public void openLearnTab() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("learner" + System.nanoTime() + "@mail.example", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        dashboard = Robolectric.buildActivity(DashboardNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        learn = (LearnFragment) dashboard.dashboardViewpagerAdapter.fragments.get(1);
        // getNextStartedActivity removes one intent per call, so this empty loop drains the queue
        // until it returns null.
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // screens the dashboard opened for itself
        }
    }

    @After
    public void noCrossPromotion() {
        // currentCPAds is static and outlives the test; left set, it would put the promotion tile
        // into the "more" grid of later tests.
        AppConstant.currentCPAds = null;
    }

    private RecyclerView grid(int id) {
        return learn.getView().findViewById(id);
    }

    private Intent tap(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only tiles already on screen can be tapped.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is only queued after the click's posted work runs, hence the idle first; null
        // means the tap started nothing.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private String tileName(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_menuName)).getText().toString();
    }

    @Test
    public void eachTileOpensItsScreenAfterTheNavigationAd() {
        // Three parallel tables: the tile label with its target activity, the grid holding the
        // tile, and its position there; entry i of each describes the same tile.
        String[][] tiles = {
                {"Tongue Twister", "TwisterActivity"}, {"English Tips", "EnglishTipsActivity"},
                {"Daily Conversation", "GrammerLessonActivity"}, {"Basic Grammer", "GrammerActivity"},
                {"HR Interview", "HRInterviewQuestionsActivity"}, {"Listening Skill", "PodcastActivity"},
                {"Call History", "CallHistoryActivity"}, {"Word History", "WordListActivity"},
                {"Favourite Words", "WordListActivity"}};
        RecyclerView[] grids = {grid(R.id.rv_learn), grid(R.id.rv_learn), grid(R.id.rv_learn), grid(R.id.rv_learn),
                grid(R.id.rv_learn), grid(R.id.rv_listening), grid(R.id.rv_more), grid(R.id.rv_more), grid(R.id.rv_more)};
        // Learn tiles 0 to 4, listening tile 0, and "more" tiles 0 to 2; listening position 1 is
        // the recorder, which is covered separately.
        int[] positions = {0, 1, 2, 3, 4, 0, 0, 1, 2};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(tiles[i][0], tileName(grids[i], positions[i]));
            Intent next = tap(grids[i], positions[i]);
            // The label is the assert message, so a failure names the tile.
            assertEquals(tiles[i][0], "com.app.appoaholic.speakenglish.app.views.activity." + tiles[i][1], next.getComponent().getClassName());
            // Daily Conversation (index 2) opens the lesson screen with from=conversation; the two
            // word-list tiles (indices 7 and 8) share one activity and are told apart by
            // from=History and from=Fav.
            if (i == 2) {
                assertEquals("conversation", next.getStringExtra("from"));
            } else if (i >= 7) {
                assertEquals(i == 7 ? "History" : "Fav", next.getStringExtra("from"));
            }
        }

        // The play card sits outside the grids and opens the game menu, whose class lives in the
        // separate games package.
        learn.getView().findViewById(R.id.cvStartPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.app.appoaholic.speakenglish.games.views.activity.GameMenuActivity",
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cross-promotion tile appears in the "more" grid once an ad is current and opens its store page. */
    @Test
    public void crossPromotionTileOpensTheStorePage() {
        // Only appName and appPackage are set: the name labels the tile and the package goes into
        // the store link.
        AppConstant.currentCPAds = new Gson().fromJson("{\"appName\":\"Word Quest\",\"appPackage\":\"com.example.wordquest\"}", CPAdsEntity.class);
        FragmentManager fragments = dashboard.getSupportFragmentManager();
        // Detaching and then attaching rebuilds the fragment's view, so the grids are filled again
        // and now see the current ad.
        fragments.beginTransaction().detach(learn).commitNow();
        fragments.beginTransaction().attach(learn).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView more = grid(R.id.rv_more);
        // Position 3 follows the three fixed "more" tiles checked in the first test.
        assertEquals("Word Quest", tileName(more, 3));
        Intent store = tap(more, 3);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wordquest", store.getDataString());
    }

    /** Record voice asks for the microphone, then storage, then Play Core for the on-demand recorder module. */
    @Test
    public void recordVoiceAsksForPermissionsThenForTheModule() {
        RecyclerView listening = grid(R.id.rv_listening);
        assertEquals("Record Voice", tileName(listening, 1));
        // The first tap, with no permissions granted, requests only the microphone.
        tap(listening, 1);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(shadowOf(dashboard).getLastRequestedPermission().requestedPermissions));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(listening, 1);
        // With the microphone granted, the next tap asks for storage alone.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(shadowOf(dashboard).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both permissions granted the tap starts no activity; it requests the recorder
        // module instead.
        assertNull(tap(listening, 1));
        boolean answered = false;
        // The module request's outcome shows only in Play Core's log, so its entries are scanned
        // for the expected error reply.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
            answered |= item.msg.contains("SplitInstallService : onError(-14)");
        }
        assertTrue("Play Core answers that the module can't be installed here", answered);
    }

    /** A session update as Play reports it to the listener the Learn tab registers while it is shown. */
    private void playReports(int status) {
        // Session id 1 with the given status, an error code of 0 and both byte counts 0, and
        // AudioRecorder as the only module; the language list is left empty.
        learn.listener.onStateUpdate(SplitInstallSessionState.create(1, status, 0, 0, 0, Arrays.asList("AudioRecorder"), new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedRecorderDownloadEndsTheProgressAndSaysSo() {
        playReports(SplitInstallSessionStatus.DOWNLOADING);
        // A download in progress puts the progress dialog on screen.
        assertTrue(learn.progressDialog.isAdded());
        playReports(SplitInstallSessionStatus.FAILED);
        // FAILED removes the dialog and shows the generic error toast.
        assertFalse(learn.progressDialog.isAdded());
        assertEquals(dashboard.getString(R.string.some_thing_wrong), ShadowToast.getTextOfLatestToast());
    }
}
