/*
 * Opens the payment history screen on Firestore history records written the way the server writes
 * them. The screen is opened for the signed-in user and for a user named in the userID extra. Each
 * test builds the activity, idles the main looper for one simulated second so the read and its
 * callbacks complete, and then checks the adapter's entries and which view is visible. Empty
 * results and a refused read are checked too.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.PaymentHistoryAdapter;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The payment history screen, for the signed-in user and for the user an admin picked. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryActivityTest {

    /**
     * One day in seconds; purchase times and validities are built from it.
     */
    private static final long DAY = 24 * 60 * 60;
    private String uid;

    @Before
    public void signIn() {
        // A unique email per test keeps the signed-in uid, and so its history, separate.
        uid = FirebaseAuth.getInstance().signInWithEmailAndPassword("payer" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
    }

    /** A history entry as the server writes it. */
    private static void paid(String user, String inappID, long validity, long daysAgo) {
        Map<String, Object> record = new HashMap<>();
        record.put("tranID", "T" + inappID);
        record.put("amount", "49");
        record.put("paymentGateway", "Paytm");
        record.put("orderID", inappID + "_1");
        record.put("inappID", inappID);
        // Validity is in seconds; the lifetime plan uses -1, which the screen shows as "Lifetime".
        record.put("validityDuration", validity);
        // daysAgo * DAY * 1000 turns days into milliseconds, e.g. 10 days ago is 864000000 ms
        // before now.
        record.put("purchasedDate", new Timestamp(new Date(System.currentTimeMillis() - daysAgo * DAY * 1000)));
        FirebaseFirestore.getInstance().collection("PaytmRecords").document(user).collection("history")
                .document(inappID).set(record);
    }

    private static PaymentHistoryActivity open(Intent intent) {
        PaymentHistoryActivity activity = Robolectric.buildActivity(PaymentHistoryActivity.class, intent).setup().get();
        // One second of simulated time lets the Firestore read answer and the progress dialog
        // close before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void listsTheUsersPaymentsNewestFirst() {
        // Bought 10 days ago with 7 days of validity, so this plan ended 3 days ago.
        paid(uid, "GenderOneWeek", 7 * DAY, 10);
        // Bought 2 days ago, more recently than the other plan, so it must come first.
        paid(uid, "AdvanceLifetime", -1, 2);

        PaymentHistoryActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PaymentHistoryActivity.class));

        PaymentHistoryAdapter adapter = activity.adapter;
        assertEquals(2, adapter.getItemCount());
        assertEquals("AdvanceLifetime", adapter.entities.get(0).getFeatureName());
        assertEquals("Lifetime", adapter.entities.get(0).getEndDate());
        assertEquals("GenderOneWeek", adapter.entities.get(1).getFeatureName());
        // The end date is purchase plus validity: now minus 10 days plus 7 days gives now minus 3
        // days, in dd MMM yyyy form.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date(System.currentTimeMillis() - 3 * DAY * 1000)),
                adapter.entities.get(1).getEndDate());
        // With entries present the list is visible.
        assertEquals(View.VISIBLE, activity.paymentList.getVisibility());
    }

    @Test
    public void adminSeesTheChosenUsersPayments() {
        // The record belongs to another user, not to the signed-in one.
        paid("otherUser", "ReconnectOneMonth", 30 * DAY, 1);

        PaymentHistoryActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PaymentHistoryActivity.class)
                .putExtra("userID", "otherUser"));

        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("ReconnectOneMonth", activity.adapter.entities.get(0).getFeatureName());
    }

    @Test
    public void noPaymentsShowsTheEmptyPicture() {
        PaymentHistoryActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PaymentHistoryActivity.class));

        assertEquals(0, activity.adapter.getItemCount());
        // With no records, the empty picture is shown and the list is hidden.
        assertEquals(View.VISIBLE, activity.noCall.getVisibility());
        assertEquals(View.GONE, activity.paymentList.getVisibility());
    }

    @Test
    public void aRefusedReadEndsTheWaitWithTheEmptyPicture() {
        // Firestore is set to refuse reads of the PaytmRecords collection, so the history query
        // fails.
        FirebaseFirestore.getInstance().refuse("PaytmRecords");

        PaymentHistoryActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PaymentHistoryActivity.class));

        // Even on failure the progress dialog must be gone and the empty picture shown, so the
        // screen does not stay stuck waiting.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));
        assertEquals(View.VISIBLE, activity.noCall.getVisibility());
    }
}
