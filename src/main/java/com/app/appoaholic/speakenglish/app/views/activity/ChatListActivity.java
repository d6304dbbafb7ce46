/*
 * Shows a live list of support chats read from SUPPORT_CHAT/ChatList ordered by lastUpdate, and
 * lets the operator open a chat, delete it or view its user's profile. onCreate binds the toolbar,
 * then setupRecycler builds the list and adapter and registers a child listener, and
 * checkForNoData chooses between the empty view and the list. Each child added under ChatList
 * becomes a ChatListEntity tagged with its key as the group ID and is appended to both the adapter
 * and the local chats list. Only additions are handled, so a deleted chat is not taken out of the
 * list shown. The listener stored by setupRecycler is removed in onDestroy.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.ChatListEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.ChatListAdapter;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends BaseActivity {
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;
    /**
     * Assigned by findViewById in setupRecycler, not by ButterKnife, so it is null until
     * setupRecycler has run.
     */
    public RecyclerView recycler;
    public TextView noDataView;
    /**
     * Mirrors what was appended to the adapter and is only read by checkForNoData to decide
     * whether the list is empty.
     */
    public List<ChatListEntity> chats = null;
    public ChatListAdapter adapter = null;
    /**
     * Kept so onDestroy can detach the same listener instance from the ChatList query.
     */
    private ChildEventListener chatsListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        // Must run before initActionBar, because the toolbar field is filled by this binding.
        ButterKnife.bind(this);
        initActionBar();
        setupRecycler();
        // Runs after setupRecycler has assigned noDataView and recycler; chats is still empty
        // here, so the no-data view shows until the first child arrives.
        checkForNoData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Rebuilds the same path and lastUpdate ordering used in setupRecycler so the removal
        // matches the query the listener was added to.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatList").orderByChild("lastUpdate").removeEventListener(chatsListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * void checkForNoData
     * used to check for empty list and shows the no data view
     */
    private void checkForNoData() {
        // Null and zero size both count as empty: the no_data view is shown and the list hidden.
        if (chats == null || chats.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * void initActionBar
     * For initializeing action bar.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    /**
     * void setupRecycler
     * for initializing the list view with adapter
     */
    private void setupRecycler() {
        // Created before the listener is registered so onChildAdded always has a list to append
        // to.
        chats = new ArrayList<>();
        noDataView = findViewById(R.id.no_data);
        recycler = findViewById(R.id.wordRecycler);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatListAdapter(this);
        adapter.setListner(new ChatListAdapter.ItemClicked() {
            @Override
            public void onItemClick(String groupID) {
                Intent intent = new Intent(ChatListActivity.this, ChatActivity.class);
                intent.putExtra("groupID", groupID);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(String groupID) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ChatListActivity.this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_chat_delete, null);
                builder.setView(dialogView);
                builder.setCancelable(true);
                // show() returns the dialog, which the three click handlers below need in order to
                // dismiss it.
                final AlertDialog dialog = builder.show();

                TextView cancel = dialogView.findViewById(R.id.tv_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView ok = dialogView.findViewById(R.id.tv_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writing null removes a node in Firebase; both the list entry and the
                        // group's messages under ChatMessages are removed.
                        FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatList").child(groupID).setValue(null);
                        FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatMessages").child(groupID).setValue(null);
                        dialog.dismiss();
                    }
                });
                TextView viewUserProfile = dialogView.findViewById(R.id.tv_viewUserProfile);
                viewUserProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent profileIntent = new Intent(ChatListActivity.this, AdminPortalActivity.class);
                        profileIntent.putExtra("from", "ChatList");
                        // The user ID is the group ID with every "1a1a1a" substring removed, e.g.
                        // "abc1a1a1a" gives "abc".
                        profileIntent.putExtra("userID", groupID.replace("1a1a1a", ""));
                        startActivity(profileIntent);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        recycler.setAdapter(adapter);
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatList").getRef();
        // Children arrive in ascending lastUpdate order, so the most recently updated chat is
        // appended last.
        chatsListener = databaseReference.orderByChild("lastUpdate").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                if (dataSnapshot != null && dataSnapshot.exists()) {
                    try {
                        // If conversion or the adapter update throws, that child is skipped; the
                        // scroll and empty check below still run.
                        ChatListEntity entity = dataSnapshot.getValue(ChatListEntity.class);
                        entity.setGroupID(dataSnapshot.getKey());
                        adapter.setData(entity);
                        chats.add(entity);
                    } catch (Exception ignored) {
                    }

                    // Scrolls to the last, most recently updated chat after each addition.
                    recycler.scrollToPosition(adapter.getItemCount() - 1);
                    // Re-evaluated after each child so the list replaces the no-data view once the
                    // first chat loads.
                    checkForNoData();
                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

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

}
