/*
 * Lets an admin review gender-verification requests stored in the Firestore GenderVerification
 * collection, play each request's audio clip, and approve, reject or reassign it.
 * fetchTwisterMessage loads all requests once into entities, which the adapter shows, and the
 * adapter's ItemClicked callback drives both playback and the three actions. Playback shares one
 * MediaPlayer with the flags playPause and initialStage and the last tapped playingButton, and the
 * Player task prepares each new clip off the main thread. Each completed action writes a
 * "verified" value to the user's Realtime Database record, then deletes the stored clip and the
 * Firestore request and removes the row from the list.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.GenderVerificationEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.adminportal.adapter.GenderVerificationAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GenderVerificationFragment extends BaseFragment {

    @BindView(R.id.rv_userList)
    public RecyclerView userListRV;

    public GenderVerificationAdapter adapter;
    public List<GenderVerificationEntity> entities;
    public Gson gson;
    /**
     * One player serves every row. It is created in init and released in onDestroyView, so nothing
     * may use it after the view is destroyed.
     */
    private MediaPlayer mediaPlayer;
    private ProgressDialog progressDialog;
    /**
     * True while a clip is playing or buffering. It blocks a start from another row until Stop is
     * tapped or the clip ends.
     */
    private boolean playPause;
    /**
     * True when the next play must load a clip through Player. While false, a play calls start()
     * on the current player instead of loading again.
     */
    private boolean initialStage = true;
    /**
     * The button of the row tapped last. The completion listener and onPostExecute reset its label
     * and icon.
     */
    public TextView playingButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_genderverification, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mediaPlayer.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets verified to 2. Only after that write succeeds are the clip, the request and the row
     * removed; a failed write leaves everything in place and shows no message.
     */
    private void approve(final String userId, final int position) {
        FirebaseDatabase.getInstance()
                .getReference()
                .child(AppConstant.DB_USER)
                .child(userId)
                .child("verified")
                .setValue(2)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        deleteAudio(userId);
                        deleteFromList(userId, position);
                        Toast.makeText(getContext(), "Successfull", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Writes gender "M" first and approves only after that write succeeds, so a reassigned user
     * also ends with verified 2.
     */
    private void changeGender(final String userId, final int position) {
        FirebaseDatabase.getInstance()
                .getReference()
                .child(AppConstant.DB_USER)
                .child(userId)
                .child("gender")
                .setValue("M")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        approve(userId, position);
                    }
                });
    }

    /**
     * The clip is stored as <userId>.mp3 in that folder. The delete is not awaited, and a failure
     * is not reported.
     */
    private void deleteAudio(String userId) {
        StorageReference reference = FirebaseStorage.getInstance().getReference();
        reference.child("0000GenderVerificationAudio").child(userId+".mp3").delete();
    }

    /**
     * The Firestore delete is not awaited; the local row is removed at once. The row is found by
     * userId, since an earlier removal may have shifted it from position.
     */
    private void deleteFromList(String userId, int position) {
        FirebaseFirestore.getInstance()
                .collection("GenderVerification")
                .document(userId)
                .delete();
        for (int i = 0; i < entities.size(); i++) {
            if (userId.equals(entities.get(i).getUserID())) {
                entities.remove(i);
                break;
            }
        }
        adapter.setData(entities);
    }

    /**
     * Works like approve but writes verified 0.
     */
    private void disapprove(final String userId, final int position) {
        FirebaseDatabase.getInstance()
                .getReference()
                .child(AppConstant.DB_USER)
                .child(userId)
                .child("verified")
                .setValue(0)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        deleteAudio(userId);
                        deleteFromList(userId, position);
                        Toast.makeText(getContext(), " Successfull", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reads the whole collection once, with no listener, so requests added later appear only on
     * the next load. On failure, entities and the adapter are left unchanged.
     */
    private void fetchTwisterMessage() {
        FirebaseFirestore rootRef = FirebaseFirestore.getInstance();
        showProgressBar(true, getResources().getString(R.string.fetching_twister_message));
        rootRef.collection("GenderVerification")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            entities = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // The document map is turned into JSON and back into the entity,
                                // so only fields whose names match the entity's fields are filled.
                                // The document ID then becomes the user ID.
                                GenderVerificationEntity entity = gson.fromJson(gson.toJson(document.getData()), GenderVerificationEntity.class);
                                entity.setUserID(document.getId());
                                entities.add(entity);
                            }
                            adapter.setData(entities);
                        }
                        // The progress bar is hidden whether or not the read succeeded.
                        userListRV.post(new Runnable() {
                            @Override
                            public void run() {
                                showProgressBar(false, null);
                            }
                        });
                    }
                });
    }

    private void init() {
        // Player shows this dialog while a clip buffers.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        if (!Utils.isOnline(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        gson = new Gson();

        userListRV.setHasFixedSize(true);
        userListRV.setNestedScrollingEnabled(false);
        userListRV.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GenderVerificationAdapter(getContext(), null);
        adapter.setListner(new GenderVerificationAdapter.ItemClicked() {
            @Override
            public void onItemClick(int position, TextView playingButton) {
                if (!Utils.isOnline(getContext())) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    return;
                }

                GenderVerificationFragment.this.playingButton = playingButton;

                // The button label holds the playback state: "Stop" means this row is playing or
                // buffering, so the tap stops it.
                if (playingButton.getText().toString().equalsIgnoreCase("Stop")) {
                                /* stop music and start over next time */
                    playingButton.setText("Play Now");
                    playingButton.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    // Forces the next play to load the clip again, since reset() cleared the data
                    // source.
                    initialStage = true;
                    playPause = false;
                } else {
                    // Another row is already playing or buffering, so this tap is ignored.
                    if (playPause) return;
                    if (playingButton.getText().toString().equalsIgnoreCase("Play Now")) {
                                    /* start music */
                        playingButton.setText("Stop");
                        playingButton.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_pause, 0, 0, 0);
                        // A clip that is not loaded goes through Player; otherwise the prepared
                        // player resumes.
                        if (initialStage) {
                            GenderVerificationFragment.Player player = new GenderVerificationFragment.Player();
                            player.execute(entities.get(position).getUrl());
                        } else {
                            if (!mediaPlayer.isPlaying())
                                mediaPlayer.start();
                        }
                        // Set before Player finishes, so a Stop tap during buffering turns it back
                        // to false and onPostExecute sees that.
                        playPause = true;
                    } else {
                                    /* stop music */
                        playingButton.setText("Play Now");
                        playingButton.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0);
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        }
                        playPause = false;
                    }
                }
            }

            @Override
            public void takeAction(int position, int action) {
                // 1 : Change Gender Male, 2 : Disapprove, 3 : Approve
                String userID = entities.get(position).getUserID();
                // position is the row's index when it was tapped, but deleteFromList later finds
                // the row by userId. Any action value other than 1, 2 or 3 does nothing.
                switch (action) {
                    case 1: changeGender(userID, position); break;
                    case 2: disapprove(userID, position); break;
                    case 3: approve(userID, position); break;
                }
            }
        });

        userListRV.setAdapter(adapter);
        fetchTwisterMessage();
    }

    /**
     * Prepares the clip off the main thread, because prepare() blocks while the URL buffers.
     * Playback starts in onPostExecute on the main thread, unless the clip failed to load or Stop
     * was tapped meanwhile; the player is then reset for the next play.
     */
    public class Player extends AsyncTask<String, Void, Boolean> {

        @Override
        public Boolean doInBackground(String... strings) {
            // Sets the URL and the end-of-playback listener on the shared player. When the clip
            // ends, that listener clears both flags and resets the row's button, so the next play
            // loads the clip again.
            Boolean playing = false;
            try {
                mediaPlayer.setDataSource(strings[0]);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        initialStage = true;
                        playPause = false;
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        playingButton.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0);
                        playingButton.setText("Play Now");
                    }
                });
                mediaPlayer.prepare();
                playing = true;
            } catch (Exception e) {
                playing = false;
            }
            return playing;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Closes the Buffering dialog in every outcome, including when the view is already
            // gone.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // The player is released once the view is gone.
            if (getView() == null) return;
            if (aBoolean && playPause) {
                mediaPlayer.start();
                // Marks the clip as loaded, so a later start on this player resumes it without
                // calling Player.
                initialStage = false;
            } else {
                mediaPlayer.reset();
                playPause = false;
                playingButton.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0);
                playingButton.setText("Play Now");
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown before the background work starts and closed in onPostExecute.
            progressDialog.setMessage("Buffering...");
            progressDialog.show();
        }
    }
}
