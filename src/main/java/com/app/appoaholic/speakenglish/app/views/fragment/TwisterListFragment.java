/*
 * Shows a list of tongue twisters loaded from Firestore and plays one audio clip at a time.
 * onCreateView binds the RecyclerView and calls init, which installs the adapter with a row-click
 * callback and starts the fetch. The completion listener converts each document to a TwisterEntity
 * and hands the list to the adapter. Row clicks come back to playTwister with the row index and
 * its label. mediaPlayer and playingButton are the shared playback state: they are set together
 * when audio starts and cleared together by stopTwister, which onDestroy also calls.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.TwisterEntity;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.TwisterListAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Tongue twisters read from the Firestore collection SpeakEnglish/TongueTwisters/TwisterList. A row's
 * play label plays that twister's audio; a second tap, or a tap on another row, stops it.
 */
public class TwisterListFragment extends BaseFragment {

    public RecyclerView twisterRecycler;
    public TwisterListAdapter adapter;
    public List<TwisterEntity> twisters;
    public Gson gson;
    private MediaPlayer mediaPlayer;
    private TextView playingButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcastlist, container, false);
        twisterRecycler = view.findViewById(R.id.rv_podcastList);
        init();
        return view;
    }

    @Override
    public void onDestroy() {
        stopTwister();
        super.onDestroy();
    }

    private void init() {
        gson = new Gson();
        twisterRecycler.setHasFixedSize(true);
        twisterRecycler.setNestedScrollingEnabled(false);
        twisterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; setData fills it when the fetch succeeds.
        adapter = new TwisterListAdapter(getContext(), null);
        adapter.setListner(new TwisterListAdapter.ItemClicked() {
            @Override
            public void onItemClick(int pos, TextView audio) {
                playTwister(pos, audio);
            }
        });
        twisterRecycler.setAdapter(adapter);
        fetchTwisterMessage();
    }

    private void fetchTwisterMessage() {
        // The progress bar is hidden as soon as the task completes, whether it succeeded or not;
        // on failure twisters and the list stay as they were.
        showProgressBar(true, getResources().getString(R.string.fetching_twister_message));
        FirebaseFirestore.getInstance().collection("SpeakEnglish").document("TongueTwisters").collection("TwisterList").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        showProgressBar(false, null);
                        if (task.isSuccessful()) {
                            twisters = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // The document map is written to JSON and read back through Gson,
                                // so Firestore field names must match TwisterEntity's field names
                                // for values to land.
                                twisters.add(gson.fromJson(gson.toJson(document.getData()), TwisterEntity.class));
                            }
                            adapter.setData(twisters);
                        }
                    }
                });
    }

    private void playTwister(int position, TextView playButton) {
        // Compared before stopTwister clears playingButton. Example: tapping row A plays A;
        // tapping A again gives sameRow true, so it stops and returns; tapping B while A plays
        // resets A's label to play_now and starts B.
        boolean sameRow = playButton == playingButton;
        stopTwister();
        if (sameRow) {
            return;
        }
        playingButton = playButton;
        playButton.setText(R.string.stop);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepareAsync below returns at once, and playback starts here only when preparation
        // finishes, so the UI thread is not blocked while the audio loads.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopTwister();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so the completion listener is not also
                // called.
                stopTwister();
                return true;
            }
        });
        try {
            // The string from getAudio is the data source; any exception from setting it, from
            // preparing or from a bad index resets the label through stopTwister.
            mediaPlayer.setDataSource(twisters.get(position).getAudio());
            mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            stopTwister();
        }
    }

    /**
     * Does nothing when nothing is playing, so onDestroy, the completion and error listeners and
     * playTwister can each call it in any state.
     */
    private void stopTwister() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playingButton != null) {
            playingButton.setText(R.string.play_now);
            playingButton = null;
        }
    }
}
