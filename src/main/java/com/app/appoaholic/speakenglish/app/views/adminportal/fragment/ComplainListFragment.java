/*
 * Shows an admin list of abusive-feedback entries filed against one user. onCreateView inflates
 * the layout, binds the RecyclerView through ButterKnife and calls init. init reads the "userID"
 * argument, gives the list an adapter with no rows, and starts a single Firestore read. When that
 * read finishes, each document under SpeakEnglish/AbusiveFeedback/<userId> becomes one
 * EnglishTipsEntity row, and the whole list is handed to the adapter at once.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.EnglishTipsEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.adminportal.adapter.ComplainListAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ComplainListFragment extends BaseFragment {

    /**
     * Set from the "userID" argument in init. It names the Firestore subcollection that is read,
     * so it must be set before fetchTwisterMessage runs.
     */
    public String userId;

    @BindView(R.id.rv_podcastList)
    public RecyclerView twisterRecycler;

    public ComplainListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blockedusers, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A one-shot get, not a listener, so feedback added later does not appear until the fragment
     * is created again. The progress bar is hidden whether the read succeeds or fails; on failure
     * the adapter keeps its empty data.
     */
    private void fetchTwisterMessage() {
        FirebaseFirestore rootRef = FirebaseFirestore.getInstance();
        showProgressBar(true, "Fetching Data...");

        rootRef.collection("SpeakEnglish")
                .document("AbusiveFeedback")
                .collection(userId)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        showProgressBar(false, null);
                        if (task.isSuccessful()) {
                            ArrayList<EnglishTipsEntity> list = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {

                                EnglishTipsEntity newsFeedEntity = new EnglishTipsEntity();
                                newsFeedEntity.setId(document.getId());

                                String name = document.getString("name");
                                String email = document.getString("email");
                                String feedback = document.getString("feedback");

                                newsFeedEntity.setId(document.getString("name"));
                                newsFeedEntity.setTitle(name + "(" + email + ")");
                                newsFeedEntity.setDesc(feedback);
                                list.add(newsFeedEntity);
                            }
                            adapter.setData(list);
                        }
                    }
                });
    }

    private void init() {
        // getArguments() must be non-null here, or this line throws; a bundle without the key
        // leaves userId null.
        userId = getArguments().getString("userID");
        // The offline check only warns; the fetch below still runs.
        if (!Utils.isOnline(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        Gson gson = new Gson();

        twisterRecycler.setHasFixedSize(true);
        twisterRecycler.setNestedScrollingEnabled(false);
        twisterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows; they arrive later through setData.
        adapter = new ComplainListAdapter(getContext(), null);

        twisterRecycler.setAdapter(adapter);
        fetchTwisterMessage();
    }
}
