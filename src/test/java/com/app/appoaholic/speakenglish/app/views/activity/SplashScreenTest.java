/*
 * Exercises SplashScreen's routing and its start-up work. A test that does not sign in expects
 * BoardingActivity and a filled word table in Room. A signed-in user is expected to reach
 * DashboardNew after the backend sync. A recorder remote-config value without a threshold must not
 * keep the splash from moving on. Every test waits in nextScreen, which pumps the main looper
 * until the splash starts another activity. The @After resets the static USER_TOKEN so a token set
 * here does not carry into later tests.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.WordDAO;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import backendstandin.BackendServer;
import remoteconfigstandin.RemoteConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @After
    public void forgetToken() {
        AppConstant.USER_TOKEN = null;
    }

    @Test
    public void newUserGetsWordsAndGoesToOnboarding() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        Intent next = nextScreen(splash);
        assertEquals(BoardingActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started the next screen.
        assertTrue(splash.isFinishing());
        WordDAO dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).wordDAO();
        // The first start loads the words into Room, so the table is no longer empty.
        assertTrue(dao.getAll().size() > 0);

        // the day's word, shown and made a favourite, stays so when the app starts again
        WordEntity word = dao.getAll().get(0);
        word.setShown(true);
        word.setFavourite(true);
        word.setFetchedDate("2026-12-16");
        // Persists the changed row; the second splash start below must reload the words without
        // resetting the shown, favourite and fetched-date fields.
        dao.updateWord(word);
        nextScreen(Robolectric.buildActivity(SplashScreen.class).setup().get());
        // getAllFavourites(true) and getAllHistory(true) read back the flags set above.
        assertEquals(word.getWord(), dao.getAllFavourites(true).get(0).getWord());
        assertEquals("2026-12-16", dao.getAllHistory(true).get(0).getFetchedDate());
    }

    @Test
    public void signedInUserIsSyncedWithTheServerAndGoesToDashboard() {
        BackendServer.start();
        // Cleared before signing in, so the equality checked later proves the splash itself filled
        // the token.
        AppConstant.USER_TOKEN = null;
        String uid = FirebaseAuth.getInstance().signInWithEmailAndPassword("splash@mail.example", "pw").getResult().getUser().getUid();

        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Everything printed during the splash is captured; the finally block restores System.out
        // even if nextScreen's assertion throws.
        System.setOut(new PrintStream(log, true));
        Intent next;
        try {
            next = nextScreen(Robolectric.buildActivity(SplashScreen.class).setup().get());
        } finally {
            System.setOut(out);
        }
        assertEquals(DashboardNew.class.getName(), next.getComponent().getClassName());
        // getIdToken(false) returns the current cached token, which must equal the one the splash
        // stored.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken(), AppConstant.USER_TOKEN);
        // the ID token is a bearer secret: it stays out of the log
        assertFalse(log.toString().contains(AppConstant.USER_TOKEN));
        // the purchase-record fetch answered, and the call-record fetch opened today's quota on the server
        assertTrue(MyApplication.getTinyDB().getLong("lastFetchedTime", 0) > 0);
        // The document's existence is checked at once through getResult.
        assertTrue(FirebaseFirestore.getInstance().collection("CallStatusRecords").document(uid).get().getResult().exists());
    }

    @Test
    public void recorderSettingWithoutAThresholdStillLeadsOn() throws Exception {
        // A value with nothing after its # separator, which the splash must accept and still lead
        // on.
        RemoteConfigServer.install(RuntimeEnvironment.getApplication(), Collections.singletonMap("recorderEnabled", "true#"));

        Intent next = nextScreen(Robolectric.buildActivity(SplashScreen.class).setup().get());
        assertEquals(BoardingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The Remote Config fetch and the backend calls answer from other threads: waits for the splash to move on. */
    private static Intent nextScreen(SplashScreen splash) {
        // Each round runs every task due on the main looper without advancing its clock, then
        // sleeps 5 ms so other threads can post their answers. It gives up after about 10 s.
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the intent also removes it from the queue of started activities.
            next = shadowOf(splash).getNextStartedActivity();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than returning a null screen.
                throw new AssertionError(e);
            }
        }
        // Only a splash that started nothing within the time limit reaches this with null.
        assertNotNull("the splash stayed", next);
        return next;
    }
}
