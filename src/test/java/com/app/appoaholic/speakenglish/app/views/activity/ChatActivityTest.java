/*
 * Checks the support chat from the learner's side: sending, receiving a reply, an edited message,
 * and closing. Messages live under SUPPORT_CHAT/ChatMessages/<thread>, and the thread summary
 * lives under SUPPORT_CHAT/ChatList/<thread>. The thread id comes from group(). Tests switch the
 * signed-in account between learner and owner to play both ends of one thread. Its helpers are
 * reused by the inbox test.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.testing.Dashboard;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * Support chat as a learner opens it from the drawer: send, and a reply from support arriving.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Types into et_message, presses send, then idles so the write and the listener's update land
     * before the caller asserts.
     */
    static void send(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The message text of the row at that position; the row must be laid out.
     */
    static TextView row(ChatActivity chat, int position) {
        return chat.chatRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_mesz);
    }

    /**
     * Joins the uid with the fixed id "1a1a1a", smaller string first, so both ends get the same
     * thread id. For example, "zz" compares greater, giving "1a1a1azz".
     */
    static String group(String uid) {
        return uid.compareTo("1a1a1a") > 0 ? "1a1a1a" + uid : uid + "1a1a1a";
    }

    @Test
    public void learnerWritesToSupportAndFlagsTheThread() {
        // For a learner account, the drawer's support entry leads to ChatActivity (for the owner
        // it leads to ChatListActivity).
        DashboardNew dashboard = Dashboard.open("learner@mail.example");
        Intent intent = Dashboard.menu(dashboard, R.id.nav_support);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

        send(chat, "Hello support");

        assertEquals("Hello support", row(chat, 0).getText().toString());
        // The input is cleared once the message is sent.
        assertEquals("", chat.message.getText().toString());
        String thread = AppConstant.SUPPORT_CHAT + "/ChatList/" + group(FirebaseAuth.getInstance().getUid());
        Map<?, ?> entry = (Map<?, ?>) Dashboard.read(thread);
        // A learner's message flags the thread with newItems true and stores the learner's email
        // for the owner's inbox.
        assertEquals(true, entry.get("newItems"));
        assertEquals("learner@mail.example", entry.get("email"));
    }

    @Test
    public void supportReplyShowsInTheOpenChatAsReceived() {
        String learner = FirebaseAuth.getInstance().signInWithEmailAndPassword("learner@mail.example", "secret").getResult().getUser().getUid();
        // The learner's chat opens first with no groupID, so it uses the learner's own thread.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();

        // Switches to the owner, who opens the same thread by passing its groupID and sends the
        // reply.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(Dashboard.OWNER, "secret");
        Intent reply = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("groupID", group(learner));
        send(Robolectric.buildActivity(ChatActivity.class, reply).setup().get(), "How can we help?");

        assertEquals(1, chat.chatAdapter.getItemCount());
        assertEquals("How can we help?", row(chat, 0).getText().toString());
        View sender = chat.chatRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_sender);
        // iv_sender is visible on a row received from the other side.
        assertEquals(View.VISIBLE, sender.getVisibility());
    }

    @Test
    public void anEditedMessageReplacesItsRow() {
        String learner = FirebaseAuth.getInstance().signInWithEmailAndPassword("learner@mail.example", "secret").getResult().getUser().getUid();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        send(chat, "Helo");
        String messages = AppConstant.SUPPORT_CHAT + "/ChatMessages/" + group(learner);
        Object key = ((Map<?, ?>) Dashboard.read(messages)).keySet().iterator().next();

        // Changes only the "mz" field of the stored message. The chat must update that row in
        // place and not add a second one.
        FirebaseDatabase.getInstance().getReference().child(messages + "/" + key + "/mz").setValue("Hello");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, chat.chatAdapter.getItemCount());
        assertEquals("Hello", row(chat, 0).getText().toString());
    }

    @Test
    public void aClosedChatStopsListening() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("learner@mail.example", "secret");
        ActivityController<ChatActivity> closed = Robolectric.buildActivity(ChatActivity.class).setup();
        // The first chat is destroyed before the second one sends into the same thread, so its
        // adapter must stay empty.
        closed.destroy();

        send(Robolectric.buildActivity(ChatActivity.class).setup().get(), "Anyone there?");

        assertEquals(0, closed.get().chatAdapter.getItemCount());
    }
}
