/*
 * Robolectric tests of GDActivity presence over Ably, watched through toasts of the form "<uid> ==
 * <event>". The first test waits for the enter and update events and then, after destroy, for
 * leave. The second destroys the room and then has a separate client with its own token enter
 * presence on "ChannelName", checking that no enter toast follows.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.appoaholic.speakenglish.testing.Dashboard;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.rest.AblyRest;
import io.ably.lib.rest.Auth;
import io.ably.lib.types.ClientOptions;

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

        // Enter is shown before update, so once update is seen enter can be asserted without
        // another wait.
        Dashboard.waitFor(() -> ShadowToast.showedToast(me + " == update"));
        assertTrue(ShadowToast.showedToast(me + " == enter"));

        room.destroy();
        // The leave event arrives after destroy, so it is waited for rather than asserted at once.
        Dashboard.waitFor(() -> ShadowToast.showedToast(me + " == leave"));
    }

    @Test
    public void aLeftRoomNoLongerHearsTheOthers() throws Exception {
        String me = FirebaseAuth.getInstance().signInWithEmailAndPassword("listener@mail.example", "secret").getResult().getUser().getUid();
        ActivityController<GDActivity> room = Robolectric.buildActivity(GDActivity.class).setup();
        Dashboard.waitFor(() -> ShadowToast.showedToast(me + " == update"));
        room.destroy();

        // another learner enters the room from their own device
        Auth.TokenParams other = new Auth.TokenParams();
        other.clientId = "OtherLearnerUid";
        ClientOptions options = new ClientOptions();
        // The token is requested with clientId OtherLearnerUid, so the presence entry below is
        // shown under that id.
        options.tokenDetails = new AblyRest("key").auth.requestToken(other, null);
        new AblyRealtime(options).channels.get("ChannelName").presence.enter("Hi", null);
        shadowOf(Looper.getMainLooper()).idle();

        // The destroyed room shows no toast for the other client's enter.
        assertFalse(ShadowToast.showedToast("OtherLearnerUid == enter"));
    }
}
