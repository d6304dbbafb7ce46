/*
 * Checks that reporting a wrong gender from the post-call review dialog records the current user
 * against the last call partner and then forgets that partner. The test signs in and stores the
 * partner id through SharedData. It shows the dialog in a bare FragmentActivity and clicks the
 * report text. It then reads the report back from the realtime database with a one-shot listener.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The review DashboardNew shows after a gender-based call.
 */
@RunWith(RobolectricTestRunner.class)
public class GenderReviewDialogTest {

    @Test
    public void wrongGenderReportsTheLastPartner() {
        // getResult is read at once, so the sign-in task must already be complete here; the
        // resulting uid is what the report is expected to hold.
        String me = FirebaseAuth.getInstance().signInWithEmailAndPassword("reviewer" + System.nanoTime() + "@mail.example", "secret")
                .getResult().getUser().getUid();
        SharedData sharedData = new SharedData(RuntimeEnvironment.getApplication());
        // The dialog reads the partner from this stored id, and "partner" is also the child key
        // the report is read from below.
        sharedData.setLastCallerID("partner");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GenderReviewDialog dialog = new GenderReviewDialog();
        dialog.show(host.getSupportFragmentManager(), "review");
        // Idling lets the dialog create its view before findViewById is used on it.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.tv_report_wronggender).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A one-element array lets the anonymous listener hand its value back; it stays null if no
        // data arrives.
        final Object[] reporter = new Object[1];
        FirebaseDatabase.getInstance().getReference(AppConstant.FS_USER_WRONG_GENDER_REPORT).child("partner")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        reporter[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // The listener only runs once the main looper is idled, so both asserts come after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(me, reporter[0]);
        // After the report the stored last caller is reset to the empty string.
        assertEquals("", sharedData.getLastCallerID());
    }
}
