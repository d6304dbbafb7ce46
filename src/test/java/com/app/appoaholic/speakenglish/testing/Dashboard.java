package com.app.appoaholic.speakenglish.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.android.gms.tasks.Task;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Where tests start: a user signed in with an e-mail on the dashboard, and its drawer menu. Also reads the
 * Realtime Database and Firestore stand-ins, and waits for answers that come from other threads.
 */
public final class Dashboard {

    /** The e-mail DashboardNew recognises as the owner's (it then sets AppConstant.isThisMe). */
    public static final String OWNER = "developer@mail.example";

    private Dashboard() {
    }

    public static DashboardNew open(String email) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        shadowOf(Looper.getMainLooper()).idle();
        DashboardNew dashboard = Robolectric.buildActivity(DashboardNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(dashboard).clearNextStartedActivities();
        return dashboard;
    }

    /** Taps a shown drawer entry and returns the screen it starts. */
    public static Intent menu(DashboardNew dashboard, int item) {
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        MenuItem entry = navigation.getMenu().findItem(item);
        assertTrue(entry.isVisible());
        navigation.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** The Realtime Database value at the path ("a/b/c"), null when there is none. */
    public static Object read(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /** The Firestore document as it is now. */
    public static DocumentSnapshot document(DocumentReference document) {
        Task<DocumentSnapshot> task = document.get();
        waitFor(task::isComplete);
        return task.getResult();
    }

    /** Runs the main looper until the condition holds (answers from the backend come on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
