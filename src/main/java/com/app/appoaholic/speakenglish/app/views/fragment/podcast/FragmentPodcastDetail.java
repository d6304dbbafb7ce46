/*
 * Shows one podcast: an HTML conversation in a WebView and its audio in an AudioPlayerView. Both
 * come from the arguments bundle under the keys conversation and audio, which the list fragment's
 * click handler sets. The player is destroyed when the fragment is destroyed and again when it is
 * detached.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.podcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.hugomatilla.audioplayerview.AudioPlayerView;

public class FragmentPodcastDetail extends BaseFragment {

    @BindView(R.id.conversationWebview)
    public WebView conversationWebview;
    @BindView(R.id.player)
    public AudioPlayerView playerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_podcastdetail, container, false);
        ButterKnife.bind(this, view);
        // The arguments must be set before the view is created, and the views are bound first
        // because loadWebview uses them.
        loadWebview(getArguments().getString("conversation"), getArguments().getString("audio") );
        return view;
    }

    private void loadWebview(String conversation, String audio) {
        conversationWebview.getSettings().setJavaScriptEnabled(true);
        // With a null base URL the HTML string is loaded as given; JavaScript was enabled on the
        // line above.
        conversationWebview.loadDataWithBaseURL(null, conversation, "text/html", "UTF-8", null);
        playerView.withUrl(audio);
        playerView.setOnAudioPlayerViewListener(new AudioPlayerView.OnAudioPlayerViewListener() {
            @Override
            public void onAudioReady() {

            }

            @Override
            public void onAudioPreparing() {
                // Only warns when the device is offline; preparation itself goes on.
                if (!Utils.isOnline(getContext())) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAudioFinished() {
            }
        });
    }

    @Override
    public void onDestroy() {
        if(playerView!=null) playerView.destroy();
        super.onDestroy();
    }

    /**
     * onDestroy also calls destroy on the player; the null check covers a fragment whose view was
     * never bound.
     */
    @Override
    public void onDetach() {
        if(playerView!=null) playerView.destroy();
        super.onDetach();
    }
}
