package com.app.appoaholic.speakenglish;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the ringtone of an incoming call in a loop until it is stopped.
 */
public class AudioPlayer {

    private final Context context;
    private MediaPlayer mediaPlayer;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * MediaPlayer.create returns null when the sound cannot be opened; then nothing plays.
     */
    public void playRingtone() {
        stopRingtone();
        mediaPlayer = MediaPlayer.create(context, R.raw.ringtone);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    public void stopRingtone() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
