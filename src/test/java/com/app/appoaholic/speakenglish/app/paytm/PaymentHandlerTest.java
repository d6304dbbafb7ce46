package com.app.appoaholic.speakenglish.app.paytm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backendstandin.BackendServer;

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
        AppConstant.USER_TOKEN = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppDatabase.getAppDatabase(activity).paytmRecordDAO().truncateTable();
    }

    private static void waitFor(BooleanSupplier condition) {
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
        assertNull(handler.isValidPaytmInapp("GenderOneWeek"));

        grant("GenderOneWeek");
        fetch(handler);

        PaytmRecordEntity record = handler.isValidPaytmInapp("GenderOneWeek");
        assertNotNull(record);
        assertEquals("Manual", record.getPaymentGateway());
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
        old.put("validityDuration", 30L * 24 * 60 * 60);
        old.put("purchasedDate", new Timestamp(new Date(System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000)));
        FirebaseFirestore.getInstance().collection("PaytmRecords").document(uid).collection("latest")
                .document("AdvanceOneMonth").set(old);
        PaymentHandler handler = new PaymentHandler(activity);

        fetch(handler);

        assertNull(handler.isValidPaytmInapp("AdvanceOneMonth"));
    }

    @Test
    public void failedFetchLetsTheCallerGoOnWithTheRecordsItHad() {
        PaytmRecordEntity had = new PaytmRecordEntity();
        had.setTranID("T1");
        had.setInappID("GenderOneWeek");
        AppDatabase.getAppDatabase(activity).paytmRecordDAO().insertPaytmRecord(had);
        AppConstant.USER_TOKEN = "not-a-token";
        PaymentHandler handler = new PaymentHandler(activity);

        fetch(handler);

        assertNotNull(handler.isValidPaytmInapp("GenderOneWeek"));
    }

    @Test
    public void pendingTransactionCheckAtStartLeavesItPendingWhenPaytmIsUnreachable() {
        String pending = "{\"MID\":\"YOUR_PAYTM_MERCHANT_ID\",\"ORDER_ID\":\"GenderOneWeek_1\",\"CHECKSUMHASH\":\"abc\"}";
        MyApplication.getTinyDB().putString("PaytmTempTransaction", pending);

        new PaymentHandler(activity).checkPaytmTransactionDetail();
        waitFor(() -> false);

        assertEquals(pending, MyApplication.getTinyDB().getString("PaytmTempTransaction"));
        assertTrue(FirebaseFirestore.getInstance().collection("PaytmRecords").document(uid).collection("latest")
                .get().getResult().isEmpty());
    }
}
