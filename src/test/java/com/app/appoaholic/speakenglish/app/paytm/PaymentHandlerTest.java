/*
 * Tests how PaymentHandler brings the server's purchase records into the Room Paytm table and
 * answers isValidPaytmInapp from them. Each test signs in a fresh member with a real ID token
 * against a running BackendServer and builds a plain Activity. It also empties the Paytm table.
 * Purchases come from an admin grant over the API, records written straight to Firestore, or Paytm
 * orders whose payment is settled by PaytmPGService.payNextTransaction. The waitFor helper pumps
 * the main looper while background work runs. The ads-removed static is reset after each test.
 */
package com.app.appoaholic.speakenglish.app.paytm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.app.appoaholic.speakenglish.testing.PlayStore;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backendstandin.BackendServer;
import library.android.adsengine.AdsHandler;

/** Third-party entitlements: the server's records brought into Room, and the checks made on them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHandlerTest {

    private Activity activity;
    private String uid;

    @Before
    public void setUp() {
        BackendServer.start();
        uid = FirebaseAuth.getInstance().signInWithEmailAndPassword("member" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        // Fetching records needs the token, and one test swaps it for an invalid one to make the
        // fetch fail.
        AppConstant.USER_TOKEN = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty table means a record found later can only come from the test's own steps.
        AppDatabase.getAppDatabase(activity).paytmRecordDAO().truncateTable();
    }

    // A paid purchase removes ads in a static of the ads library, for the process; the next test starts as a new process.
    @After
    public void newProcess() throws Exception {
        Field removed = AdsHandler.class.getDeclaredField("isAdsRemoved");
        removed.setAccessible(true);
        // Resets the static through reflection, so a test that paid does not start the next one
        // with ads already removed.
        removed.set(null, false);
    }

    /**
     * Polls the condition for up to 10 seconds of real time. Each round advances the main looper
     * by 100 ms of simulated time and sleeps 20 ms for worker threads. On timeout it just returns,
     * so callers must assert the condition themselves.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the caller's assertion then decides the
                // outcome.
                return;
            }
        }
    }

    /**
     * Runs one fetch and waits for onFetchComplete; the test fails if the callback never arrives.
     */
    private void fetch(PaymentHandler handler) {
        final AtomicBoolean done = new AtomicBoolean();
        handler.fetchPaytmInApps(new PaymentHandler.IPaytmFetcherListner() {
            @Override
            public void onFetchComplete() {
                done.set(true);
            }
        });
        waitFor(done::get);
        assertTrue(done.get());
    }

    /** The admin's grant, as BlockedUserProfileFragment.purchaseNow asks the server for it. */
    private void grant(String paytmID) {
        // Only onSuccess ends the wait; an error or a connection failure leaves done false, so the
        // assertion below fails.
        final AtomicBoolean done = new AtomicBoolean();
        APIClient.getInstance().updateManualPurchase(uid, paytmID, "99").enqueue(new GenericApiResponse<JsonObject>(
                new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
                    public void onSuccess(JsonObject result) { done.set(true); }
                    public void onError(String result) { }
                    public void onConnectionFailed(String result) { }
                }));
        waitFor(done::get);
        assertTrue(done.get());
    }

    @Test
    public void grantedRecordIsFetchedAndUnlocksItsFeature() {
        PaymentHandler handler = new PaymentHandler(activity);
        // Before the grant and fetch, the product has no record.
        assertNull(handler.isValidPaytmInapp("GenderOneWeek"));

        grant("GenderOneWeek");
        fetch(handler);

        PaytmRecordEntity record = handler.isValidPaytmInapp("GenderOneWeek");
        assertNotNull(record);
        // A record that came from the admin grant carries the gateway name "Manual".
        assertEquals("Manual", record.getPaymentGateway());
        // The fetch brings in only the granted product.
        assertNull(handler.isValidPaytmInapp("AdvanceOneMonth"));
    }

    @Test
    public void expiredRecordDoesNotUnlock() {
        // bought 31 days ago, as the server recorded it
        Map<String, Object> old = new HashMap<>();
        old.put("tranID", "T-OLD");
        old.put("amount", "79");
        old.put("paymentGateway", "Paytm");
        old.put("orderID", "AdvanceOneMonth_1");
        old.put("inappID", "AdvanceOneMonth");
        // 30 days of validity, bought 31 days ago, so it ran out a day before the fetch.
        old.put("validityDuration", 30L * 24 * 60 * 60);
        old.put("purchasedDate", new Timestamp(new Date(System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000)));
        // This record goes in the latest subcollection, which is where the fetch reads from in
        // this test.
        FirebaseFirestore.getInstance().collection("PaytmRecords").document(uid).collection("latest")
                .document("AdvanceOneMonth").set(old);
        PaymentHandler handler = new PaymentHandler(activity);

        fetch(handler);

        // The expired record must not unlock its product after the fetch.
        assertNull(handler.isValidPaytmInapp("AdvanceOneMonth"));
    }

    @Test
    public void failedFetchLetsTheCallerGoOnWithTheRecordsItHad() {
        PaytmRecordEntity had = new PaytmRecordEntity();
        had.setTranID("T1");
        had.setInappID("GenderOneWeek");
        AppDatabase.getAppDatabase(activity).paytmRecordDAO().insertPaytmRecord(had);
        // An invalid token makes the server refuse the fetch.
        AppConstant.USER_TOKEN = "not-a-token";
        PaymentHandler handler = new PaymentHandler(activity);

        fetch(handler);

        // The failed fetch still calls onFetchComplete and leaves the stored record in place, so
        // the check keeps passing.
        assertNotNull(handler.isValidPaytmInapp("GenderOneWeek"));
    }

    private static String storedOrder() {
        // The pending order is kept in TinyDB under PaytmTempTransaction until it is settled.
        return MyApplication.getTinyDB().getString("PaytmTempTransaction");
    }

    /** A Paytm purchase of the plan GenderOneWeek as PremiumNewActivity asks for it; unpaid, its order stays stored. */
    private void buyUnpaid(PaymentHandler handler) {
        PaymentHandler.PAYMENT_GATEWAY = "Paytm";
        // No payNextTransaction precedes this order, and the expected outcome is the
        // something-wrong toast, with the order left stored.
        handler.preparePaytmOrder("GenderOneWeek_" + System.currentTimeMillis(), uid, "39", "GenderOneWeek");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.some_thing_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidOrderStoredAtStartIsCleared() {
        buyUnpaid(new PaymentHandler(activity));
        // The unpaid order must remain stored after the attempt.
        assertFalse(storedOrder().isEmpty());

        // A fresh handler's start-up check settles the stored order; for an unpaid one it must end
        // with the stored string emptied.
        new PaymentHandler(activity).checkPaytmTransactionDetail();
        waitFor(() -> storedOrder().isEmpty());

        assertEquals("", storedOrder());
    }

    @Test
    public void secondPaytmPurchaseAfterAnUnpaidOneReachesTheSdk() {
        PaymentHandler handler = new PaymentHandler(activity);
        buyUnpaid(handler);
        // Marks the next transaction as paid, so this time the order should complete.
        PaytmPGService.payNextTransaction();

        handler.preparePaytmOrder("GenderOneWeek_" + System.currentTimeMillis(), uid, "39", "GenderOneWeek");
        // Success shows up as a Room record for GenderOneWeek, which would not appear if the
        // earlier unpaid order blocked the new one.
        waitFor(() -> handler.isValidPaytmInapp("GenderOneWeek") != null);

        assertNotNull(handler.isValidPaytmInapp("GenderOneWeek"));
    }

    @Test
    public void paidOrderStoredAtStartIsRecordedForItsPlan() {
        // paid on the plans screen, which leaves its order stored for Paytm's order-status answer to settle
        PlayStore.install(activity.getApplication());
        // The plans screen is opened for gender_subscription_weekly, and the record it leads to is
        // looked up below under GenderOneWeek.
        PremiumNewActivity premium = Robolectric.buildActivity(PremiumNewActivity.class,
                new Intent(activity, PremiumNewActivity.class).putExtra("inappID", "gender_subscription_weekly")).setup().get();
        // Waits for the plan features to load, then idles two more seconds so the purchase button
        // is ready before the click.
        waitFor(() -> premium.featureList != null && !premium.featureList.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PaytmPGService.payNextTransaction();
        premium.findViewById(R.id.tv_purchase_paytm).performClick();
        waitFor(() -> AppDatabase.getAppDatabase(activity).paytmRecordDAO().getPaytmRecordByInappID("GenderOneWeek") != null);
        // Even after payment, the order stays stored until the start-up check settles it.
        assertFalse(storedOrder().isEmpty());

        new PaymentHandler(activity).checkPaytmTransactionDetail();
        waitFor(() -> storedOrder().isEmpty());

        assertEquals("", storedOrder());
        // the server's record at Paytm's report, then the app's at the order-status answer
        assertEquals(2, history().size());
        for (DocumentSnapshot record : history().getDocuments()) {
            assertEquals("GenderOneWeek", record.getString("inappID"));
        }
    }

    private QuerySnapshot history() {
        // getResult is read at once, so the Firestore get must have completed when it returns.
        return FirebaseFirestore.getInstance().collection("PaytmRecords").document(uid).collection("history").get().getResult();
    }
}
