/*
 * Checks the owner's support inbox: opening a thread and replying, deleting it, and opening the
 * user's profile from a long press. Setup has a learner send "Need help", then signs the owner in
 * and opens the inbox through the drawer. So every test starts with exactly that one thread in row
 * 0. ChatActivityTest's helpers send messages and compute the thread id.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.app.appoaholic.speakenglish.testing.Dashboard;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/**
 * The owner's support inbox, reached from the drawer's support entry: open a thread and reply, delete it, or
 * view the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

    /**
     * Uid of the learner whose thread the inbox shows; the profile test expects it as "userID".
     */
    private String learner;
    /**
     * Thread id shared by the learner and the owner, used to read the list and message nodes.
     */
    private String thread;
    private ChatListActivity inbox;

    @Before
    public void learnerAsksAndOwnerOpensTheInbox() {
        learner = FirebaseAuth.getInstance().signInWithEmailAndPassword("learner@mail.example", "secret").getResult().getUser().getUid();
        // Sent as the learner before switching accounts, so the thread has newItems set when the
        // owner sees it.
        ChatActivityTest.send(Robolectric.buildActivity(ChatActivity.class).setup().get(), "Need help");
        thread = ChatActivityTest.group(learner);

        DashboardNew dashboard = Dashboard.open(Dashboard.OWNER);
        Intent intent = Dashboard.menu(dashboard, R.id.nav_support);
        assertEquals(ChatListActivity.class.getName(), intent.getComponent().getClassName());
        inbox = Robolectric.buildActivity(ChatListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetOwnerFlag() {
        AppConstant.isThisMe = false;
    }

    private View card() {
        return inbox.recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clickCard);
    }

    /** Holds a finger on the thread's card, lifts it (which must not open the thread), then picks an option. */
    private void longPressAndChoose(int option) {
        // Press at t=0, advance one second so the long press fires, then release at 1000 ms. The
        // release must not count as a tap, so no activity may start.
        View card = card();
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(inbox).getNextStartedActivity());
        // Clicks the chosen option in the dialog the long press opened.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownerOpensTheThreadAndReplies() {
        View row = card();
        assertEquals("learner@mail.example", ((TextView) row.findViewById(R.id.tv_email)).getText().toString());
        // iv_newMessage shows while newItems is true.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_newMessage).getVisibility());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        // A tap opens ChatActivity on this thread by passing its id as "groupID".
        assertEquals(thread, open.getStringExtra("groupID"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Need help", ChatActivityTest.row(chat, 0).getText().toString());

        ChatActivityTest.send(chat, "Hello, how can we help?");

        Map<?, ?> messages = (Map<?, ?>) Dashboard.read(AppConstant.SUPPORT_CHAT + "/ChatMessages/" + thread);
        // The learner's message plus the owner's reply make two.
        assertEquals(2, messages.size());
        Map<?, ?> entry = (Map<?, ?>) Dashboard.read(AppConstant.SUPPORT_CHAT + "/ChatList/" + thread);
        // A reply from the owner clears newItems and keeps the learner's email on the thread.
        assertEquals(false, entry.get("newItems"));
        assertEquals("learner@mail.example", entry.get("email"));
    }

    @Test
    public void longPressDeletesTheThread() {
        // Confirming deletes both the thread's list entry and its messages.
        longPressAndChoose(R.id.tv_ok);

        assertNull(Dashboard.read(AppConstant.SUPPORT_CHAT + "/ChatList/" + thread));
        assertNull(Dashboard.read(AppConstant.SUPPORT_CHAT + "/ChatMessages/" + thread));
    }

    @Test
    public void longPressOpensTheUsersProfile() {
        longPressAndChoose(R.id.tv_viewUserProfile);

        Intent profile = shadowOf(inbox).getNextStartedActivity();
        assertEquals(AdminPortalActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opens in AdminPortalActivity with "from" set to "ChatList" and the learner's
        // uid.
        assertEquals("ChatList", profile.getStringExtra("from"));
        assertEquals(learner, profile.getStringExtra("userID"));
    }

    @Test
    public void aClosedInboxStopsListening() {
        // Builds a second inbox and idles so it loads the existing thread, then destroys it.
        ActivityController<ChatListActivity> closed = Robolectric.buildActivity(ChatListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        closed.destroy();

        // A second learner starts a new thread; the destroyed inbox still holds only the original
        // one.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("second.learner@mail.example", "secret");
        ChatActivityTest.send(Robolectric.buildActivity(ChatActivity.class).setup().get(), "Hello");

        assertEquals(1, closed.get().adapter.getItemCount());
    }
}
