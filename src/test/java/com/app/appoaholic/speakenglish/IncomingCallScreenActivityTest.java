package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * The ring screen DashboardNew opens for a call request: answer and decline.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallScreenActivityTest {

    private ActivityController<IncomingCallScreenActivity> controller;
    private IncomingCallScreenActivity ring;

    @Before
    public void ring() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("callee" + System.nanoTime() + "@mail.example", "secret");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomingCallScreenActivity.class).putExtra("CallerID", "caller");
        controller = Robolectric.buildActivity(IncomingCallScreenActivity.class, intent).setup();
        ring = controller.get();
    }

    /** Stops the ring timer, which runs on its own thread. */
    @After
    public void hangUp() {
        controller.destroy();
    }

    @Test
    public void answerOpensTheCallScreenForTheCaller() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ring.findViewById(R.id.answerButton).performClick();
        Intent call = shadowOf(ring).getNextStartedActivity();
        assertEquals(CallScreenActivityNew.class.getName(), call.getComponent().getClassName());
        assertEquals("caller", call.getStringExtra("CALL_ID"));
        assertTrue(ring.isFinishing());
    }

    @Test
    public void answerWithoutMicrophoneAsksForItFirst() {
        ring.findViewById(R.id.answerButton).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(ring).getNextStartedActivity().getAction());
        assertFalse(ring.isFinishing());
    }

    @Test
    public void declineTellsTheCaller() {
        ring.findViewById(R.id.declineButton).performClick();
        final Object[] request = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS).child("caller")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        request[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3L, ((Map<?, ?>) request[0]).get("s"));
        assertTrue(ring.isFinishing());
    }
}
