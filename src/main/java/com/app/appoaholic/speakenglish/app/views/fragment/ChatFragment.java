/*
 * Runs a message thread stored in Firebase Realtime Database under AppConstant.SUPPORT_CHAT.
 * setupRecycler, called from onCreateView, reads an optional groupID intent extra, attaches a
 * child listener on ChatMessages/<group id> and feeds each message into ChatAdapter. sendMessage
 * pushes new entries to that same node, so they come back through the listener. The id from
 * getChatGroupID keys both the ChatMessages and the ChatList nodes. The listener is detached in
 * onDestroyView, and the static instance refers to this fragment from onCreateView until
 * onDestroy.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.ChatMessageEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.ChatAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatFragment extends BaseFragment {

    @BindView(R.id.et_message)
    public TextView message;
    @BindView(R.id.wordRecycler)
    public RecyclerView historyRecycleView;
    /**
     * Stays null when no groupID extra was read; in that case sendMessage addresses "1a1a1a" and
     * also writes the ChatList entry.
     */
    private String receiverID = null;
    private DatabaseReference messagesRef = null;
    private ChildEventListener messagesListener = null;

    public ChatAdapter chatAdapter = null;
    public String groupId = null;
    public static ChatFragment instance;

    /**
     * Returns the groupID extra when one was read. Otherwise it builds the id from the signed-in
     * user's uid and the literal "1a1a1a", putting the smaller string first by String.compareTo.
     * For uid "abc", '1' sorts before 'a', giving "1a1a1aabc"; for uid "0xy", '0' sorts first,
     * giving "0xy1a1a1a". A signed-in user is required, since getCurrentUser() is dereferenced.
     */
    private String getChatGroupID() {
        if (groupId != null) {
            return groupId;
        }
        // the group id joins the support id and the user id in sorted order
        String id = "1a1a1a".compareTo(FirebaseAuth.getInstance().getCurrentUser().getUid()) < 0 ?
                "1a1a1a" + FirebaseAuth.getInstance().getCurrentUser().getUid() :
                FirebaseAuth.getInstance().getCurrentUser().getUid() + "1a1a1a";
        return id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        setupRecycler();
        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes this app's shown notification with id 99 when the chat view is created.
        manager.cancel(99);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops callbacks that would otherwise reach the recycler view and adapter after
        // the view is gone.
        messagesRef.removeEventListener(messagesListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    private void setupRecycler() {
        try {
            // If the intent has no extras or no groupID, the exception is swallowed and receiverID
            // stays null. With an extra like "1a1a1aabc", removing "1a1a1a" leaves receiverID as
            // "abc".
            groupId = getActivity().getIntent().getExtras().getString("groupID");
            receiverID = groupId.replace("1a1a1a", "");
        } catch (Exception e) {

        }
        if (receiverID != null) {
            // When a group id came with the intent, the ChatList entry's newItems flag is reset to
            // false through the inherited dbRef.
            dbRef.child(AppConstant.SUPPORT_CHAT).child("ChatList").child(groupId).child("newItems").setValue(false);
        }

        historyRecycleView.setHasFixedSize(true);
        historyRecycleView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps the newest rows at the bottom of the list even when there
        // are only a few messages.
        manager.setStackFromEnd(true);
        historyRecycleView.setLayoutManager(manager);
        chatAdapter = new ChatAdapter(getContext());
        historyRecycleView.setAdapter(chatAdapter);
        // Holds message keys in the order onChildAdded delivered them. A key's index here is the
        // row position that onChildChanged passes to the adapter, so the two must stay in step.
        List<String> keys = new ArrayList<>();
        messagesRef = FirebaseDatabase.getInstance().getReference().
                child(AppConstant.SUPPORT_CHAT).child("ChatMessages")
                .child(getChatGroupID()).getRef();
        // Firebase first replays every existing child through onChildAdded and then reports later
        // additions, so both history and new messages arrive through this listener.
        messagesListener = messagesRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                ChatMessageEntity entity = snapshot.getValue(ChatMessageEntity.class);
                keys.add(snapshot.getKey());
                chatAdapter.setData(entity);
                // Scrolls to the last row after each addition so the newest message stays visible.
                historyRecycleView.scrollToPosition(chatAdapter.getItemCount() - 1);
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                // The changed node is one message. It replaces that message's row, found by its key.
                if (snapshot != null && snapshot.exists()) {
                    ChatMessageEntity message = snapshot.getValue(ChatMessageEntity.class);
                    chatAdapter.setData(keys.indexOf(snapshot.getKey()), message);
                }
                historyRecycleView.scrollToPosition(chatAdapter.getItemCount() - 1);
            }

            // Removals, moves and cancellation are not handled, so the list only grows or updates
            // rows in place.
            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @OnClick(R.id.btn_send)
    public void sendMessage() {
        // Blank or whitespace-only input sends nothing.
        String mz = message.getText().toString().trim();
        if (mz.isEmpty()) return;
        ChatMessageEntity entity = new ChatMessageEntity();
        entity.setMz(mz);
        entity.setsID(FirebaseAuth.getInstance().getUid());
        entity.setrID(receiverID == null ? "1a1a1a" : receiverID);
        entity.setDt(Utils.getGMTTimeinMili());
        // push() stores the entry under a new key. The row is not added to the adapter here; it
        // arrives through the child listener on the same path.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT)
                .child("ChatMessages")
                .child(getChatGroupID())
                .push().setValue(entity);
        // The input is cleared as soon as the write is issued, because setValue does not wait for
        // the server.
        message.setText("");
        // Only the side without a groupID extra writes the ChatList entry. setValue replaces that
        // entry wholly with a fresh timestamp, newItems set to true, and the sender's messaging
        // token, name and email.
        if (receiverID == null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("lastUpdate", Utils.getGMTTimeinMili());
            data.put("newItems", true);
            data.put("token", FirebaseInstanceId.getInstance().getToken());
            data.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            data.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatList").getRef().child(getChatGroupID()).setValue(data);
        }
    }
}
