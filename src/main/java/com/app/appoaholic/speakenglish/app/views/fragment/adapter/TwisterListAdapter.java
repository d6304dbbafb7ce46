/*
 * Shows tongue twisters, one row per TwisterEntity, with its message text, a play-now label and an
 * audio player loaded from the entity's audio URL. The adapter holds the caller's list by
 * reference, and setData swaps that reference rather than copying it. Each row holder wires its
 * own clicks: the play-now label reports its bound position to the static listener, while the
 * player reloads its URL unless the holder is marked playing. The player callbacks toggle that
 * flag and the player's enabled state, and they warn when the device is offline while audio
 * prepares.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.TwisterEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.hugomatilla.audioplayerview.AudioPlayerView;

import java.util.List;

public class TwisterListAdapter extends RecyclerView.Adapter<TwisterListAdapter.CartViewHolder> {

    private Context context;
    private List<TwisterEntity> twisterEntityList;

    public TwisterListAdapter(Context context, List<TwisterEntity> twisterEntityList) {
        this.context = context;
        // The list is kept by reference, not copied, so changes the caller makes show only after a
        // notify call; a null list gives zero rows.
        this.twisterEntityList = twisterEntityList;
    }

    @Override
    public int getItemCount() {
        if (twisterEntityList != null) {
            return twisterEntityList.size();
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(CartViewHolder cartViewHolder, int position) {
        TwisterEntity data = twisterEntityList.get(position);
        cartViewHolder.message.setText(data.getMessage());
        // The play-now label carries the row position and the player carries the URL, because the
        // holder's click handlers read these back from the view tags rather than from the list.
        cartViewHolder.audio.setTag(position);
        cartViewHolder.playerView.setTag(data.getAudio());
        cartViewHolder.playerView.withUrl(data.getAudio());
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateHelper.inflate(parent, R.layout.twister_list_item, parent, false);
        return new CartViewHolder(view);
    }

    public void setData(List<TwisterEntity> twisters) {
        this.twisterEntityList = twisters;
        notifyDataSetChanged();
    }

    /**
     * Static, so setting it on any instance replaces it for all; label clicks are dropped while it
     * is null.
     */
    public static ItemClicked itemClickListener;

    public void setListner(ItemClicked listener) {
        itemClickListener = listener;
    }

    public interface ItemClicked {
        void onItemClick(int pos, TextView audio);
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message)
        public TextView message;
        @BindView(R.id.tv_playNow)
        public TextView audio;

        @BindView(R.id.player)
        public AudioPlayerView playerView;
        /**
         * Set to true by onAudioReady and back to false by onAudioFinished; while it is true,
         * player clicks are ignored.
         */
        public boolean playing=false;

        public CartViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag comes from onBindViewHolder, so the position reported is the one
                    // from the latest bind.
                    int pos = (int) view.getTag();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(pos, audio);
                    }
                }
            });
            this.playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (playing)
                        return;
                    playerView.withUrl(view.getTag().toString());
                }
            });
            this.playerView.setOnAudioPlayerViewListener(new AudioPlayerView.OnAudioPlayerViewListener() {
                @Override
                public void onAudioReady() {
                    playing=true;
                    // The player is disabled together with the flag, so it takes no clicks until
                    // the audio finishes.
                    playerView.setEnabled(false);
                }

                @Override
                public void onAudioFinished() {
                    playing=false;
                    playerView.setEnabled(true);
                }

                @Override
                public void onAudioPreparing() {
                    // This only warns; preparation goes on even when the device is offline.
                    if(!Utils.isOnline(playerView.getContext())) {
                        Toast.makeText(playerView.getContext(), playerView.getContext().getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
