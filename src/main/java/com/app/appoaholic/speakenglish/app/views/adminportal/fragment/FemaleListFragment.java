/*
 * Lists the entries under the female-user node of the Realtime Database, capped at the first 10
 * children, and opens a profile screen for a tapped user. init sets up the RecyclerView and its
 * click listener, then calls fetchTwisterMessage, which registers a live ValueEventListener. The
 * listener's reference is kept in femaleListener so onDestroyView can detach it. Each child
 * becomes a "value#key" string, and the click handler splits that string to recover the key and
 * passes it as the "userID" argument of BlockedUserProfileFragment.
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
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FemaleListFragment extends BaseFragment {

    @BindView(R.id.rv_podcastList)
    public RecyclerView twisterRecycler;

    public BlockedUserListAdapter adapter;
    public List<String> userList;
    /**
     * Held only so onDestroyView can detach the live listener; it stays null until
     * fetchTwisterMessage runs.
     */
    private ValueEventListener femaleListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blockedusers, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is detached through a query rebuilt with the same child and limit used in
        // fetchTwisterMessage, so the two places must be changed together.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_FEMALE_USER).limitToFirst(10).removeEventListener(femaleListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void fetchTwisterMessage() {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        // limitToFirst(10) keeps at most ten children in key order. onDataChange fires again with
        // the full set whenever any of them changes.
        femaleListener = firebaseDatabase
                .getReference()
                .child(AppConstant.DB_USER_FEMALE_USER)
                .limitToFirst(10)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A fresh list on each callback, so a change replaces the rows instead of
                        // appending to them. When the node is empty the adapter is not updated and
                        // keeps its previous rows.
                        userList = new ArrayList<>();
                        if (dataSnapshot != null && dataSnapshot.getChildrenCount() > 0) {
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                // For example, key "u42" with value "Ann" gives "Ann#u42". The
                                // click handler takes index 1 of a split on every "#", so the key
                                // must be the second piece.
                                userList.add(snapshot.getValue() + "#" + snapshot.getKey());
                            }
                            adapter.setData(userList);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    private void init() {
        if (!Utils.isOnline(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        Gson gson = new Gson();

        twisterRecycler.setHasFixedSize(true);
        twisterRecycler.setNestedScrollingEnabled(false);
        twisterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BlockedUserListAdapter(getContext(), null);
        adapter.setListner(new BlockedUserListAdapter.ItemClicked() {
            @Override
            public void onItemClick(final String userID) {
                // An offline tap shows the toast and does nothing else.
                if (!Utils.isOnline(getContext())) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    return;
                }

                String userIDNameArray[] = userID.split("#");
                // The tapped user's key is passed as "userID". The host, which must be an
                // AdminPortalActivity for the cast, swaps in the profile fragment.
                Fragment fragment = new BlockedUserProfileFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userID", userIDNameArray[1]);
                fragment.setArguments(bundle);
                ((AdminPortalActivity) getActivity()).replaceFragment(fragment);
            }
        });

        twisterRecycler.setAdapter(adapter);
        fetchTwisterMessage();
    }
}
