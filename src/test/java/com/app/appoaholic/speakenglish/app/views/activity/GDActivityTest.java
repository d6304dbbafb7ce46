package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertTrue;

import com.app.appoaholic.speakenglish.testing.Dashboard;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The group-discussion room: the signed-in user enters, updates and leaves the room's presence, and each event
 * is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GDActivityTest {

    @Test
    public void presenceEventsAreShownFromEnterToLeave() {
        String me = FirebaseAuth.getInstance().signInWithEmailAndPassword("speaker@mail.example", "secret").getResult().getUser().getUid();
        ActivityController<GDActivity> room = Robolectric.buildActivity(GDActivity.class).setup();

        Dashboard.waitFor(() -> ShadowToast.showedToast(me + " == update"));
        assertTrue(ShadowToast.showedToast(me + " == enter"));

        room.destroy();
        Dashboard.waitFor(() -> ShadowToast.showedToast(me + " == leave"));
    }
}
