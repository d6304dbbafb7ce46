/*
 * Tests the premium plans screen against the backend server, the store's billing and the Paytm and
 * Razorpay checkouts. Before each test it starts the backend and installs the store into the app.
 * It signs in with a fresh address and puts the ID token in AppConstant.USER_TOKEN. It also
 * empties the local Paytm record table, so records from an earlier test cannot satisfy a later
 * assertion. open() builds the activity for a requested plan and waits for its catalogue, and
 * waitFor pumps the main looper so answers from background threads land. Payment tests then check
 * the Firestore record under PaytmRecords, the local Room record and the ads-removed flag.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.PremiumDescAdapter;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.PremiumListAdapter;
import com.app.appoaholic.speakenglish.testing.PlayStore;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backendstandin.BackendServer;

/** The premium plans screen and its three ways to pay, as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class PremiumNewActivityTest {

    /**
     * The Robolectric application, used for intents, the database and SharedData.
     */
    private Application app;
    /**
     * The signed-in user's id, which locates this user's documents in PaytmRecords.
     */
    private String uid;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.start();
        PlayStore.install(app);
        uid = FirebaseAuth.getInstance().signInWithEmailAndPassword("buyer" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        // The token is fetched with forceRefresh set to true; backend calls made by the activity
        // read it from this static.
        AppConstant.USER_TOKEN = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        // The table persists across tests in the same process, so it is cleared before each one.
        AppDatabase.getAppDatabase(app).paytmRecordDAO().truncateTable();
    }

    /**
     * Builds the activity for one plan id; a null id leaves the extra out, so the activity opens
     * without a plan asked for.
     */
    private PremiumNewActivity open(String inappID) {
        Intent intent = new Intent(app, PremiumNewActivity.class);
        if (inappID != null) intent.putExtra("inappID", inappID);
        final PremiumNewActivity activity = Robolectric.buildActivity(PremiumNewActivity.class, intent).setup().get();
        // featureList is filled asynchronously once the catalogue and store prices arrive, so the
        // activity is not usable before it is non-empty.
        waitFor(() -> activity.featureList != null && !activity.featureList.isEmpty());
        // the picker scrolls to the plan asked for and settles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Each round advances the main looper's clock by 500 ms and runs what is due, then sleeps 20
     * ms so background threads can post. It returns as soon as the condition holds, or after about
     * 10 s of wall time without failing. waitFor(() -> false) is therefore a fixed wait that lets
     * pending work finish before the test checks that nothing was granted.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Reads the user's latest-record document for one plan at once through getResult; it is true
     * only if such a record was written.
     */
    private boolean latestRecord(String inappId) {
        return FirebaseFirestore.getInstance().collection("PaytmRecords").document(uid).collection("latest")
                .document(inappId).get().getResult().exists();
    }

    @Test
    public void showsTheCataloguePricedByTheStoreWithThePlanAskedFor() {
        PremiumNewActivity activity = open("gender_subscription_weekly");

        // With gender_subscription_weekly asked for, the eight plans put it at index 2, so the
        // selection and the store price shown both come from that entry.
        assertEquals(8, activity.featureList.size());
        assertEquals("talktime_subscription_monthly", activity.featureList.get(0).getId());
        assertEquals("₹49.00", activity.featureList.get(2).getPriceLabel());
        assertEquals(2, activity.selectedPosition);
        assertEquals(activity.featureList.get(2).getPriceLabel(), activity.pricePlaystore.getText().toString());
        assertEquals("₹ 39", activity.pricePaytm.getText().toString());
        // PAYMENT_GATEWAY is a static shared by every test in the process, so it decides which
        // checkout the Paytm button opens.
        assertEquals("Paytm", PaymentHandler.PAYMENT_GATEWAY);
        assertEquals(View.VISIBLE, activity.purchaseLayout.getVisibility());

        // Because open() idled 2 s for the picker to scroll, the selected row has a laid-out
        // holder here.
        RecyclerView.ViewHolder row = activity.premiumList.findViewHolderForAdapterPosition(activity.selectedPosition);
        assertEquals("Gender Filter", ((PremiumListAdapter.CartViewHolder) row).packageName.getText().toString());
        assertEquals("1 Week", ((PremiumListAdapter.CartViewHolder) row).packageDuration.getText().toString());
        PremiumDescAdapter notes = (PremiumDescAdapter) ((PremiumListAdapter.CartViewHolder) row).descList.getAdapter();
        assertEquals("Pick the partner's gender before a call", notes.descriptions.get(0));
    }

    @Test
    public void secondOpeningWithinThirtySecondsStillPreselectsThePlanAskedFor() {
        open("talktime_subscription_monthly");

        PremiumNewActivity activity = open("gender_subscription_weekly");

        assertEquals(2, activity.selectedPosition);
    }

    @Test
    public void googlePlayPurchaseIsNotGrantedByTheStore() {
        PremiumNewActivity activity = open("removeads_subscription_yearly");

        activity.findViewById(R.id.tv_purchase).performClick();
        // A fixed wait so every billing callback has run before the checks below.
        waitFor(() -> false);

        // No activity started for a result means no purchase screen was opened for the user to pay
        // in.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.bp.isSubscribed("removeads_subscription_yearly"));
        assertFalse(new SharedData(app).isAdsRemoved());
    }

    @Test
    public void purchaseResultWithoutTheStoresSignatureIsRefused() throws Exception {
        PremiumNewActivity activity = open("removeads_subscription_yearly");
        activity.findViewById(R.id.tv_purchase).performClick();
        // a result claiming the purchase the flow asked for, unsigned (the licence key checks the signature)
        String payload = android.preference.PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getPackageName() + "_preferences.purchase.last.v2_6", null);
        // The stored developer payload shows that the click did start a purchase flow; reusing it
        // leaves the empty signature as the only flaw in the result below.
        assertNotNull(payload);
        org.json.JSONObject purchase = new org.json.JSONObject()
                .put("orderId", "GPA.1").put("packageName", app.getPackageName())
                .put("productId", "removeads_subscription_yearly").put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0).put("purchaseToken", "token")
                .put("developerPayload", payload);
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase.toString()).putExtra("INAPP_DATA_SIGNATURE", "");

        // The request code and extras mimic the store's reply to the purchase flow started above.
        activity.onActivityResult(32459, android.app.Activity.RESULT_OK, result);
        waitFor(() -> false);

        assertFalse(activity.bp.isSubscribed("removeads_subscription_yearly"));
        assertFalse(new SharedData(app).isAdsRemoved());
    }

    @Test
    public void unpaidPaytmTransactionActivatesNothing() {
        PremiumNewActivity activity = open("gender_subscription_weekly");

        // Without payNextTransaction the Paytm transaction ends unpaid.
        activity.findViewById(R.id.tv_purchase_paytm).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(app.getString(R.string.some_thing_wrong), ShadowToast.getTextOfLatestToast());
        // GenderOneWeek is the id the gender weekly plan is recorded under, both in Firestore and
        // in Room.
        assertFalse(latestRecord("GenderOneWeek"));
        assertNull(AppDatabase.getAppDatabase(app).paytmRecordDAO().getPaytmRecordByInappID("GenderOneWeek"));
    }

    @Test
    public void paidPaytmTransactionIsRecordedByTheServerAndActivated() {
        PremiumNewActivity activity = open("gender_subscription_weekly");
        // Arranges for the next Paytm transaction to end paid, as the test's name expects.
        PaytmPGService.payNextTransaction();

        activity.findViewById(R.id.tv_purchase_paytm).performClick();
        // The local record is the last thing written after the server answers, so waiting on it
        // covers the whole activation path.
        waitFor(() -> AppDatabase.getAppDatabase(app).paytmRecordDAO().getPaytmRecordByInappID("GenderOneWeek") != null);

        assertTrue(latestRecord("GenderOneWeek"));
        assertNotNull(AppDatabase.getAppDatabase(app).paytmRecordDAO().getPaytmRecordByInappID("GenderOneWeek"));
        // Activating the gender plan also sets the ads-removed flag.
        assertTrue(new SharedData(app).isAdsRemoved());
    }

    @Test
    public void razorpayCheckoutEndsUnpaidThroughTheErrorPath() {
        // No Google Play services on this device: Razorpay's advertising-id lookup gives up instead of
        // waiting forever on the process-wide AsyncTask queue (which blocks every later test's AsyncTask).
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        PremiumNewActivity activity = open("gender_subscription_weekly");
        // Set after open() so that the gateway chosen while opening does not override it.
        PaymentHandler.PAYMENT_GATEWAY = "Razorpay";

        activity.findViewById(R.id.tv_purchase_paytm).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it and
        // check its class.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // what Razorpay reports when the payment is not made
        activity.onPaymentError(0, "Payment cancelled");

        // The error path reports "Transaction Failed" and writes neither a server record nor the
        // ads-removed flag.
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(latestRecord("GenderOneWeek"));
        assertFalse(new SharedData(app).isAdsRemoved());
    }
}
