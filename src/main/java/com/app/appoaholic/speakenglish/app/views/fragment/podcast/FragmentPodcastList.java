/*
 * Lists podcasts fetched from Firestore and opens a detail fragment for the one tapped.
 * onCreateView binds the RecyclerView, and init sets up an adapter with no data and a click
 * handler, then starts one query. When the query finishes, the documents are turned into
 * PodcastEntity objects, kept in podcasts and passed to the adapter. The click handler reads
 * podcasts at the tapped position, so it relies on the list and the adapter having the same order.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.podcast;

import android.os.Bundle;
import android.util.Log;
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
import com.app.appoaholic.speakenglish.app.model.PodcastEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.activity.PodcastActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.PodcastListAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FragmentPodcastList extends BaseFragment  {

    @BindView(R.id.rv_podcastList)
    public RecyclerView podcastListRecycler;
    public Gson gson;
    public PodcastListAdapter adapter;
    /**
     * Null until the first successful query; each success replaces it with a new list, and that
     * same list is passed to the adapter.
     */
    public List<PodcastEntity> podcasts;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcastlist, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Being offline only triggers a toast; the query below still runs.
        if (!Utils.isOnline(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        gson = new Gson();
        podcastListRecycler.setHasFixedSize(true);
        podcastListRecycler.setNestedScrollingEnabled(false);
        podcastListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with null data; setData fills it once the query completes.
        adapter = new PodcastListAdapter(getContext(), null);
        adapter.setListner(new PodcastListAdapter.ItemClicked() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // audio and conversation are the keys FragmentPodcastDetail reads in onCreateView.
                bundle.putString("audio", podcasts.get(position).getAudio());
                bundle.putString("conversation", podcasts.get(position).getConversation());
                Fragment fragment = new FragmentPodcastDetail();
                fragment.setArguments(bundle);
                // The host activity must be a PodcastActivity, because the cast is not checked.
                if (getActivity() != null)
                    ((PodcastActivity) getActivity()).replaceFragment(fragment);
            }
        });
        podcastListRecycler.setAdapter(adapter);
        fetchPodcastConversation();
    }

    private void fetchPodcastConversation() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The progress bar shown here is hidden at the start of onComplete, on success and on
        // failure alike.
        showProgressBar(true, getResources().getString(R.string.fetching_listening_topic));
        // Reads every document of SpeakEnglish/Podcasts/PodcastList in one get, with no paging or
        // ordering.
        db.collection("SpeakEnglish").document("Podcasts").collection("PodcastList").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        showProgressBar(false, null);
                        if (task.isSuccessful()) {
                            podcasts = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // Each document's field map is written to JSON and read back as a
                                // PodcastEntity, so Gson matches fields by name; a field the
                                // document lacks keeps its default value.
                                podcasts.add(gson.fromJson(gson.toJson(document.getData()) , PodcastEntity.class));
                                Log.d("Podcast" , document.getId() + " => " + document.getData());
                            }
                            adapter.setData(podcasts);
                        } else if (getContext() != null) {
                            Toast.makeText(getContext(), getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
