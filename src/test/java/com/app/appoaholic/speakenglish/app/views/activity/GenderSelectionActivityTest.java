/*
 * Robolectric tests of GenderSelectionActivity. Setup signs in and saves a local UserEntity
 * holding the email, as sign-in would. Choosing a gender and saving writes it both to that local
 * record and to DB_USER/uid, together with the email, and finishes the screen. Saving with no
 * choice warns and writes nothing. A refused database write removes the progress dialog, shows an
 * error and leaves the local gender unset. readUser() reads the database record back for these
 * checks.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GenderSelectionActivityTest {

    private String uid;

    @Before
    public void signIn() {
        // The sign-in task is not awaited; idling the main looper lets it complete so getUid()
        // below returns the signed-in user.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("gender@mail.example", "pw");
        shadowOf(Looper.getMainLooper()).idle();
        uid = FirebaseAuth.getInstance().getUid();
        // as sign-in keeps the user
        UserEntity user = new UserEntity();
        // The email saved here is what the activity later writes into the database record.
        user.setEmail("gender@mail.example");
        user.setActive(true);
        user.save(RuntimeEnvironment.getApplication());
    }

    @Test
    public void chosenGenderIsSavedToTheUserRecord() {
        GenderSelectionActivity activity = Robolectric.buildActivity(GenderSelectionActivity.class).setup().get();

        // Male is picked and then female; the last pick wins, so "F" is saved.
        activity.findViewById(R.id.rl_maleLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rl_femaleLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_saveGender).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The gender is stored in the local UserEntity and in DB_USER/uid, the latter also
        // carrying the email from the local record.
        assertEquals("F", new UserEntity(activity).getGender());
        Map record = (Map) readUser();
        assertEquals("F", record.get("gender"));
        assertEquals("gender@mail.example", record.get("email"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWithoutChoiceWarnsAndWritesNothing() {
        GenderSelectionActivity activity = Robolectric.buildActivity(GenderSelectionActivity.class).setup().get();

        // With no choice, save shows select_gender, writes no record (readUser gives null) and
        // keeps the screen open.
        activity.findViewById(R.id.tv_saveGender).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.select_gender), ShadowToast.getTextOfLatestToast());
        assertNull(readUser());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedWriteEndsTheWaitAndKeepsTheScreen() {
        // Writes under DB_USER are refused before the activity is built, so its save fails.
        FirebaseDatabase.getInstance().refuse(AppConstant.DB_USER);
        GenderSelectionActivity activity = Robolectric.buildActivity(GenderSelectionActivity.class).setup().get();

        activity.findViewById(R.id.rl_femaleLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_saveGender).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The failed write removes the "ProgressDialog" fragment, shows some_thing_wrong, leaves
        // no gender in the local record and keeps the screen open.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ProgressDialog"));
        assertEquals(activity.getString(R.string.some_thing_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(new UserEntity(activity).getGender());
        assertFalse(activity.isFinishing());
    }

    private Object readUser() {
        // The "unread" sentinel stays if the listener never fires, unlike null for a missing
        // record.
        final Object[] value = {"unread"};
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        // The single-value listener runs on the main looper, so idling is what fills value[0]
        // before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
