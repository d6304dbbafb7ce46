/*
 * Walks the path from the app's start to earning credits: SplashScreen, then the dashboard via the
 * Dashboard helper, then EarnActivity built from the drawer's Earn Credits intent. The test seeds
 * 20 credits at SUCCESSFUL_CALL_COUNT/uid/TotalCredits, clicks the rewarded-video button and
 * expects 30 both on screen and in the database.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static com.app.appoaholic.speakenglish.testing.Dashboard.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.testing.Dashboard;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstandin.BackendServer;
import remoteconfigstandin.RemoteConfigServer;

/** Earning credits by watching a rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class EarnActivityTest {

    @After
    public void forgetToken() {
        // USER_TOKEN is a static field, so clearing it after the test keeps this run's token out
        // of later tests.
        AppConstant.USER_TOKEN = null;
    }

    @Test
    public void rewardedVideoFromTheAppsStartAddsTenCredits() throws Exception {
        BackendServer.start();
        // Cleared again before the run so a token left by another test cannot be reused here.
        AppConstant.USER_TOKEN = null;
        RemoteConfigServer.install(RuntimeEnvironment.getApplication());
        String email = "earner" + System.nanoTime() + "@mail.example";
        String me = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret").getResult().getUser().getUid();
        // The credits path is one slash-joined string passed to child(), the same path
        // Dashboard.read checks at the end.
        String credits = AppConstant.SUCCESSFUL_CALL_COUNT + "/" + me + "/TotalCredits";
        FirebaseDatabase.getInstance().getReference().child(credits).setValue(20L);
        // From the app's start: the splash opens the dashboard, whose drawer opens Earn Credits.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Waits until the splash has queued its next screen before the helper opens the dashboard
        // for this email.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent earnCredits = Dashboard.menu(Dashboard.open(email), R.id.nav_earnCredit);
        EarnActivity earn = Robolectric.buildActivity(EarnActivity.class, earnCredits).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20 Credits", earn.totalCredit.getText().toString());

        // One rewarded view adds ten credits: 20 becomes 30 on the label and at the credits path.
        earn.findViewById(R.id.btn_viewAds).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30 Credits", earn.totalCredit.getText().toString());
        assertEquals(30L, Dashboard.read(credits));
    }
}
