/*
 * Lists the user ids found under the blacklist node of the Firebase database and opens a profile
 * screen for the one tapped. onCreateView binds the views and calls init, which sets up the
 * RecyclerView and its adapter and then attaches a value listener. Each snapshot the listener
 * receives becomes a fresh list of child keys, which is handed to the adapter. onDestroyView
 * detaches that listener from the same node.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.app.appoaholic.speakenglish.app.views.adminportal.adapter.BlockedUserListAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BlockedUserFragment extends BaseFragment {
    @BindView(R.id.rv_podcastList)
    public RecyclerView twisterRecycler;


    public BlockedUserListAdapter blockedUserAdapter;
    /**
     * Replaced by a new list on every snapshot, so it holds only the keys of the latest blacklist
     * state.
     */
    public List<String> blockedUserKeys;
    private ValueEventListener blacklistListener;

    private void fetchTwisterMessage() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference();
        // This listener stays attached until the view is destroyed. onDataChange runs once with the
        // current blacklist and again after every change.
        blacklistListener = myRef.child(AppConstant.DB_USER_BLACKLIST).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                blockedUserKeys = new ArrayList<>();
                // When the blacklist is empty or missing, the adapter is given the empty list.
                if (dataSnapshot != null
                        && dataSnapshot.getChildrenCount() > 0) {
                    for (DataSnapshot data: dataSnapshot.getChildren()) {
                        // Only the child key, the blocked user's id, is kept; the child's value is
                        // not read.
                        String userId = data.getKey();
                        blockedUserKeys.add(userId);
                    }
                }
                // blockedUserAdapter must already exist when the first snapshot arrives, which is
                // why init creates it before calling fetchTwisterMessage.
                blockedUserAdapter.setData(blockedUserKeys);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private void init() {
        // Only warns when offline; the list setup and the Firebase listener are still attached.
        if (!Utils.isOnline(getContext()))
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        Gson gson = new Gson();



        twisterRecycler.setHasFixedSize(true);
        twisterRecycler.setNestedScrollingEnabled(false);
        twisterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts with no list; the first snapshot supplies one through setData.
        blockedUserAdapter = new BlockedUserListAdapter(getContext(), null);
        blockedUserAdapter.setListner(new BlockedUserListAdapter.ItemClicked() {
            @Override
            public void onItemClick(String userId) {

                // A tap made while offline shows the message and opens nothing.
                if (!Utils.isOnline(getContext())) {
                    Toast.makeText(getContext(), getContext().getResources().
                            getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    return;
                }
                Fragment fragment = new BlockedUserProfileFragment();
                Bundle bundle = new Bundle();
                // The chosen id travels to BlockedUserProfileFragment under the key "userID".
                bundle.putString("userID", userId);
                fragment.setArguments(bundle);
                ((AdminPortalActivity)getActivity()).addFragment(fragment);
            }
        });
        twisterRecycler.setAdapter(blockedUserAdapter);
        fetchTwisterMessage();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blockedusers, container, false);
        ButterKnife.bind(this, view);
        // init runs after ButterKnife.bind because it uses twisterRecycler, which is null before
        // binding.
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removal matches the listener object stored in blacklistListener on the same node, which
        // stops updates from reaching the adapter after the view is gone.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_BLACKLIST).removeEventListener(blacklistListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
