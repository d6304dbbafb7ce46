package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The admin portal opened on a user's profile, as the chat list and call history open it.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedUserProfileFragmentTest {

    @Test
    public void startChatOpensTheShownUsersSupportThread() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("admin" + System.nanoTime() + "@mail.example", "secret");
        MyApplication.getTinyDB().putString("inappListing", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminPortalActivity.class)
                .putExtra("from", "ChatList").putExtra("userID", "zUser");
        AdminPortalActivity portal = Robolectric.buildActivity(AdminPortalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        portal.findViewById(R.id.btn_startChat).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(portal).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1a1a1azUser", chat.getStringExtra("groupID"));
    }
}
