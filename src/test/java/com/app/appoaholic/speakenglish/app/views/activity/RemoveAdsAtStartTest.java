/*
 * Checks that passing through the splash screen sets SharedData's ads-removed flag from either of
 * two sources: a subscription the store reports as owned, or a purchase granted through the
 * backend API. Before each test it starts the backend and installs the store. It also signs in and
 * stores the ID token, so API calls act as this user. startAndLeaveSplash builds the splash, waits
 * until it starts its next screen, then reads the flag. With neither source present the flag must
 * stay false.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.vending.billing.PlayStoreStandIn;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.testing.PlayStore;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backendstandin.BackendServer;

/** At every start the splash screen decides from the store and the server's records whether ads are removed. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsAtStartTest {

    private Application app;
    private String uid;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.start();
        PlayStore.install(app);
        uid = FirebaseAuth.getInstance().signInWithEmailAndPassword("starter" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        // Backend calls, including the manual grant below, authenticate with this static token.
        AppConstant.USER_TOKEN = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
    }

    /**
     * Checks the condition before idling, so a condition that already holds costs no time; after
     * about 15 s it returns without failing and leaves the failure to the assertion that follows.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * The flag is read only after the splash has started another activity, by which point its
     * store and server checks have had time to answer.
     */
    private boolean startAndLeaveSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return new SharedData(app).isAdsRemoved();
    }

    @Test
    public void withoutPurchaseAdsStay() {
        assertFalse(startAndLeaveSplash());
    }

    @Test
    public void removeAdsGrantedByTheAdminRemovesAds() {
        final AtomicBoolean granted = new AtomicBoolean();
        // Records a RemoveAdsOneYear grant with the value "99" for this uid; only onSuccess sets
        // the marker, and waitFor holds the test until it does, so the splash starts after the
        // server has the record.
        APIClient.getInstance().updateManualPurchase(uid, "RemoveAdsOneYear", "99").enqueue(new GenericApiResponse<JsonObject>(
                new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
                    public void onSuccess(JsonObject result) { granted.set(true); }
                    public void onError(String result) { }
                    public void onConnectionFailed(String result) { }
                }));
        waitFor(granted::get);

        assertTrue(startAndLeaveSplash());
    }

    @Test
    public void subscriptionOwnedInTheStoreRemovesAds() {
        // Marks the yearly remove-ads subscription as owned before the splash asks the store for
        // purchases.
        PlayStoreStandIn.addOwnedPurchase("removeads_subscription_yearly");

        assertTrue(startAndLeaveSplash());
    }
}
