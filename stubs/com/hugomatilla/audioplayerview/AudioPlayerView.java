// Stand-in for com.hugomatilla.audioplayerview.AudioPlayerView (not served here): a text button that plays
// the URL given by withUrl with MediaPlayer when clicked (a click while playing pauses, the next resumes) and
// tells its listener when the audio is preparing, ready (playing) and finished (completed or failed).
package com.hugomatilla.audioplayerview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.TextView;

public class AudioPlayerView extends TextView {

    public interface OnAudioPlayerViewListener {
        void onAudioPreparing();

        void onAudioReady();

        void onAudioFinished();
    }

    private String url;
    private MediaPlayer player;
    private boolean prepared;
    private OnAudioPlayerViewListener listener;

    public AudioPlayerView(Context context) {
        this(context, null);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setText("Play");
    }

    public void withUrl(String url) {
        if (url != null && url.equals(this.url)) {
            return;
        }
        release();
        this.url = url;
    }

    public void setOnAudioPlayerViewListener(OnAudioPlayerViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        release();
    }

    @Override
    public boolean performClick() {
        toggleAudio();
        return super.performClick();
    }

    private void toggleAudio() {
        if (player == null) {
            prepare();
        } else if (prepared && player.isPlaying()) {
            player.pause();
            setText("Play");
        } else if (prepared) {
            player.start();
            setText("Pause");
        }
    }

    private void prepare() {
        if (url == null) {
            return;
        }
        player = new MediaPlayer();
        prepared = false;
        setText("Loading");
        if (listener != null) {
            listener.onAudioPreparing();
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                setText("Pause");
                if (listener != null) {
                    listener.onAudioReady();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finished();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finished();
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            finished();
        }
    }

    private void finished() {
        release();
        if (listener != null) {
            listener.onAudioFinished();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        setText("Play");
    }
}
