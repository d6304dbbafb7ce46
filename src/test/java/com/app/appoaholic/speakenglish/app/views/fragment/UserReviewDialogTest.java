/*
 * Checks the two outcomes of the post-call review dialog. A rude report is filed in Firestore and
 * updates the partner's rating totals. An abuse report that pushes the partner past twenty reports
 * blocks them in the realtime database. Each test signs in a new reviewer and stores the partner
 * as the last caller. review shows the dialog, picks a reason, sets the stars and submits, idling
 * the main looper after each step; read returns a node's value after one idle, or null if nothing
 * arrived.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The review DashboardNew shows after a call: a rating, and a report that may block the partner. */
@RunWith(RobolectricTestRunner.class)
public class UserReviewDialogTest {

    /**
     * The partner's uid; the dialog reads it back as the last caller.
     */
    private static final String PARTNER = "Fem1AshaVermaUid00000000000A";
    private String me;
    /**
     * One Firestore instance, used both to seed documents and to read them back.
     */
    private final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void afterACall() {
        me = FirebaseAuth.getInstance().signInWithEmailAndPassword("reviewer" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        // The dialog files its report against this stored last caller.
        new SharedData(RuntimeEnvironment.getApplication()).setLastCallerID(PARTNER);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rates the partner with the given reason chip and stars, and submits. */
    private UserReviewDialog review(int reason, float stars) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserReviewDialog dialog = new UserReviewDialog();
        dialog.show(host.getSupportFragmentManager(), "review");
        idle();
        // Each step is idled so the reason click's work finishes before the stars are set.
        dialog.getView().findViewById(reason).performClick();
        idle();
        // ratingBar is set directly instead of through touch input.
        dialog.ratingBar.setRating(stars);
        dialog.getView().findViewById(R.id.btn_submit_report).performClick();
        idle();
        return dialog;
    }

    private static Object read(String root, String... path) {
        final Object[] value = new Object[1];
        com.google.firebase.database.DatabaseReference ref = FirebaseDatabase.getInstance().getReference(root);
        for (String p : path) ref = ref.child(p);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    @Test
    public void rudeReportIsFiledAndAddsToTheRating() {
        UserReviewDialog dialog = review(R.id.tv_report_rude, 4f);

        // The report is stored in a collection named by the partner's uid, in a document keyed by
        // the reviewer's uid.
        DocumentSnapshot report = db.collection("SpeakEnglish").document("AbusiveFeedback").collection(PARTNER).document(me).get().getResult();
        assertEquals("Rude", report.getString("feedback"));
        Map<String, Object> rating = db.collection("RatingReview").document(PARTNER).get().getResult().getData();
        // The totals are checked after this review's 4 stars and one abuse report have been
        // counted.
        assertEquals(12.5, ((Number) rating.get("totalRating")).doubleValue(), 0.001);
        assertEquals(3L, ((Number) rating.get("ratingCount")).longValue());
        assertEquals(1L, ((Number) rating.get("totalAbuse")).longValue());
        // Submitting closes the dialog and clears the stored last caller.
        assertFalse(dialog.isAdded());
        assertEquals("", new SharedData(RuntimeEnvironment.getApplication()).getLastCallerID());
    }

    @Test
    public void twentyFirstAbuseReportBlocksThePartner() {
        Map<String, Object> rating = new HashMap<>();
        // Twenty ratings averaging 1.5 and twenty abuse reports, so this review's report is the
        // twenty-first.
        rating.put("totalRating", 30.0);
        rating.put("ratingCount", 20L);
        rating.put("totalAbuse", 20L);
        db.collection("RatingReview").document(PARTNER).set(rating);
        // The partner is marked online so the test can see the status node removed.
        FirebaseDatabase.getInstance().getReference(AppConstant.DB_USER_STATUS).child(PARTNER).setValue("online");

        review(R.id.tv_report_abusive, 1f);

        // Blocking sets active to false, adds a blacklist entry whose value is a Long, and deletes
        // the status node.
        assertEquals(false, read(AppConstant.DB_USER, PARTNER, "active"));
        assertEquals(Long.class, read(AppConstant.DB_USER_BLACKLIST, PARTNER).getClass());
        assertNull(read(AppConstant.DB_USER_STATUS, PARTNER));
    }
}
