/*
 * Checks the call history screen: its first page, load more, and tapping a row to reconnect. Setup
 * installs the test store and signs in a fresh user. It books eight calls for that user in
 * Firestore. open() waits for billing to be ready and for the product catalogue to be cached
 * before a test taps anything. waitFor polls between asynchronous steps, because Firestore and
 * billing answer off the main looper.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayStoreStandIn;
import com.app.appoaholic.speakenglish.CallScreenActivityNew;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.testing.PlayStore;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The call history list, its next page and the premium reconnect from a row. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store is installed before any activity is built, so billing connects to it.
        PlayStore.install(app);
        // A nanoTime email gives each test its own user and so its own history collection.
        String me = FirebaseAuth.getInstance().signInWithEmailAndPassword("history" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        book(me, "partner");
    }

    /** Eight calls, as the call screen books them; the eighth is the latest. */
    private static void book(String uid, String partner) {
        // Calls are one hour apart, so call8 has the latest datetime and call1 the earliest.
        // Durations run from 61 to 68 seconds.
        for (int i = 1; i <= 8; i++) {
            Map<String, Object> call = new HashMap<>();
            call.put("otherID", partner + i);
            call.put("duration", 60 + i);
            call.put("hangupCondition", "Self");
            call.put("datetime", new Timestamp(1700000000L + i * 3600L, 0));
            FirebaseFirestore.getInstance().collection("SpeakEnglish").document("CallHistory").collection(uid).document("call" + i).set(call);
        }
    }

    /**
     * Polls for at most 10 seconds of wall time. Each round advances the main looper 100 ms, then
     * sleeps 20 ms so work on other threads can finish. It returns without error on timeout or
     * interrupt, and the caller's assertions then report the failure.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Opens the screen once the store is connected and the catalogue is cached, as the splash leaves it. */
    private CallHistoryActivity open(Intent intent) {
        final CallHistoryActivity activity = Robolectric.buildActivity(CallHistoryActivity.class, intent).setup().get();
        // bp must be initialized before the catalogue fetch, and the fetch must fill
        // "inappListing" before a reconnect tap can look up the plan.
        waitFor(() -> activity.bp.isInitialized());
        activity.fetchInAppListing(null);
        waitFor(() -> !MyApplication.getTinyDB().getString("inappListing").isEmpty());
        return activity;
    }

    /**
     * Clicks the ln_callLayout inside the row's view; the row must already be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private static void tapCall(CallHistoryActivity activity, int row) {
        activity.callList.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ln_callLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheLatestCallsFirstAndLoadsMore() {
        CallHistoryActivity activity = open(null);
        // The first page holds seven of the eight calls, newest first. Row 0 is call8, whose 68
        // seconds show as "1 min  8 secs" (two spaces).
        assertEquals(7, activity.callHistoryAdapter.getItemCount());
        assertEquals("partner8", activity.callHistoryAdapter.callHistories.get(0).getOtherID());
        assertEquals("1 min  8 secs", ((android.widget.TextView) activity.callList.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_duration)).getText().toString());

        // Load more appends the one remaining call, partner1, as item 7.
        activity.findViewById(R.id.tv_loadMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, activity.callHistoryAdapter.getItemCount());
        assertEquals("partner1", activity.callHistoryAdapter.callHistories.get(7).getOtherID());
    }

    /** The admin portal opens another user's history; its next page is that user's too. */
    @Test
    public void anotherUsersHistoryPagesThroughThatUsersCalls() {
        // Eight calls are booked under "member" too. Paging must stay on that user's collection,
        // not the signed-in user's.
        book("member", "contact");
        CallHistoryActivity activity = open(new Intent(app, CallHistoryActivity.class).putExtra("userID", "member"));
        assertEquals("contact8", activity.callHistoryAdapter.callHistories.get(0).getOtherID());

        activity.findViewById(R.id.tv_loadMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, activity.callHistoryAdapter.getItemCount());
        assertEquals("contact1", activity.callHistoryAdapter.callHistories.get(7).getOtherID());
    }

    @Test
    public void reconnectWithoutThePlanOpensTheReconnectPlan() {
        CallHistoryActivity unpaid = open(null);
        // Without the reconnect subscription, tapping a call opens PremiumNewActivity and passes
        // the monthly reconnect product as "inappID".
        tapCall(unpaid, 0);
        Intent premium = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(PremiumNewActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("reconnect_subscription_monthly", premium.getStringExtra("inappID"));
    }

    @Test
    public void reconnectWithTheReconnectPlanCallsThePartnerAgain() {
        // Records the subscription as already owned before the screen opens. The test then waits
        // until billing reports it subscribed, so the tap takes the paid path.
        PlayStoreStandIn.addOwnedPurchase("reconnect_subscription_monthly");
        final CallHistoryActivity paid = open(null);
        waitFor(() -> paid.bp.isSubscribed("reconnect_subscription_monthly"));
        tapCall(paid, 0);
        Intent call = shadowOf(paid).getNextStartedActivity();
        // The call screen is told where it came from and whom to call; row 0 is the latest call,
        // partner8.
        assertEquals(CallScreenActivityNew.class.getName(), call.getComponent().getClassName());
        assertEquals("History", call.getStringExtra("from"));
        assertEquals("partner8", call.getStringExtra("otherID"));
    }
}
