/*
 * Runs a support chat over the Firebase Realtime Database. Messages live under
 * SUPPORT_CHAT/ChatMessages/<group id>, and each group has a ChatList entry holding its metadata.
 * Without a groupID extra, the group id is built from the signed-in user and supportID, and
 * sending also rewrites the user's ChatList entry with newItems true. With a groupID extra, the
 * screen writes to the user whose id is left after supportID is removed from groupID, clears
 * newItems on opening, and only sends messages. A child listener attached in setupRecycler feeds
 * the adapter and is removed in onDestroy.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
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
import java.util.Map;

public class ChatActivity extends BaseActivity {

    /**
     * Holds the running activity from onCreate until onDestroy, and null otherwise.
     */
    public static ChatActivity instance;
    @BindView(R.id.et_message)
    public TextView message;
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;
    /**
     * Found with findViewById in setupRecycler rather than bound.
     */
    public RecyclerView chatRecycler;
    public ChatAdapter chatAdapter = null;
    public String groupID = null;
    private String receiverID = null;
    private DatabaseReference messagesRef = null;
    private ChildEventListener messagesListener = null;

    /**
     * Joins the two ids in lexicographic order so that both sides build the same key. A uid of
     * "0abc" sorts before supportID and gives "0abc" followed by supportID; "zz" gives supportID
     * followed by "zz". Needs a signed-in user.
     */
    private String getChatGroupID() {
        if (groupID != null) {
            return groupID;
        } else {
            String supportID = "1a1a1a";
            String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
            if (supportID.compareTo(userID) < 0) {
                return supportID + FirebaseAuth.getInstance().getCurrentUser().getUid();
            } else {
                return FirebaseAuth.getInstance().getCurrentUser().getUid() + supportID;
            }
        }
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (this.toolbar != null) {
            TextView textView = (TextView) this.toolbar.findViewById(R.id.toolbarTitle);
            textView.setText(getResources().getString(R.string.chat_support));
        }
    }

    private void setupRecycler() {
        try {
            // Missing extras or a missing groupID throw a NullPointerException that is caught
            // here, which leaves groupID and receiverID null and puts the screen in user-side
            // mode.
            Bundle b = getIntent().getExtras();
            groupID = b.getString("groupID");
            // Removes every occurrence of supportID from groupID.
            receiverID = groupID.replace("1a1a1a", "");
        } catch (Exception e) {
        }
        if (receiverID != null) {
            // Opening a group sets that group's newItems flag to false.
            dbRef.child(AppConstant.SUPPORT_CHAT).child("ChatList").child(groupID).child("newItems").setValue(false);
        }

        chatRecycler = findViewById(R.id.wordRecycler);
        chatRecycler.setHasFixedSize(true);
        chatRecycler.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom.
        layoutManager.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManager);
        chatAdapter = new ChatAdapter(this);
        chatRecycler.setAdapter(chatAdapter);

        // Records child keys in arrival order, matching the adapter positions, so onChildChanged
        // can find a row by its key.
        List<String> keys = new ArrayList<>();
        messagesRef = FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatMessages")
                .child(getChatGroupID()).getRef();
        // Fires once for each existing message and then once for each new one. The returned
        // listener is kept so that onDestroy can remove it.
        messagesListener = messagesRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                final ChatMessageEntity chatMessageEntity = dataSnapshot.getValue(ChatMessageEntity.class);
                keys.add(dataSnapshot.getKey());
                chatAdapter.setData(chatMessageEntity);
                chatRecycler.scrollToPosition(chatAdapter.getItemCount() - 1);
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                if (dataSnapshot != null && dataSnapshot.exists()) {
                    final ChatMessageEntity chatMessageEntity = dataSnapshot.getValue(ChatMessageEntity.class);
                    // Replaces the row whose position matches the changed key's index in keys.
                    chatAdapter.setData(keys.indexOf(dataSnapshot.getKey()), chatMessageEntity);
                }
                chatRecycler.scrollToPosition(chatAdapter.getItemCount() - 1);
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        instance = this;

        initActionBar();
        setupRecycler();
        // Cancels the notification with id 99 when the chat opens.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(99);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops adapter updates after the activity is gone.
        messagesRef.removeEventListener(messagesListener);
        instance = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_send)
    public void sendMessage() {
        // The text is trimmed first, and a blank message sends nothing.
        String msg = message.getText().toString().trim();

        if (msg.isEmpty())
            return;

        ChatMessageEntity entity = new ChatMessageEntity();
        entity.setMz(msg);
        entity.setsID(FirebaseAuth.getInstance().getUid());
        // On the user side the message is addressed to supportID.
        entity.setrID((receiverID != null) ? receiverID : "1a1a1a");
        entity.setDt(Utils.getGMTTimeinMili());

        // push creates a unique child key. The child listener then adds the message to the list
        // when the write arrives.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatMessages").child(getChatGroupID()).push().setValue(entity);

        // The input is cleared right after the write is issued, without waiting for it to finish.
        message.setText("");

        if (receiverID == null) {
            // setValue replaces the whole ChatList entry, so this map must hold every field that
            // entry keeps: update time, newItems true, FCM token, display name and email.
            Map<String, Object> map = new HashMap<>();

            map.put("lastUpdate", Utils.getGMTTimeinMili());
            map.put("newItems", true);
            map.put("token", FirebaseInstanceId.getInstance().getToken());
            map.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            map.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());

            FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatList").getRef().child(getChatGroupID()).setValue(map);
        }
    }
}
