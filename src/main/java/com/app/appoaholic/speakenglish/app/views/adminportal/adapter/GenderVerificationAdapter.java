/*
 * Shows pending gender verification entries in a RecyclerView, one row per entity with its name
 * and email, and forwards row button taps to one listener. onBindViewHolder stamps the row's
 * adapter position as a tag on each of the four buttons. The click handlers, set up once per
 * holder, read that tag back and call the listener held in a static field, so every adapter
 * instance shares whichever listener was set last. setData swaps the list and redraws all rows.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.GenderVerificationEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;

import java.util.List;

public class GenderVerificationAdapter extends RecyclerView.Adapter<GenderVerificationAdapter.CartViewHolder> {
    /**
     * Static, so setting it through one adapter replaces it for all of them; while it is null,
     * taps are ignored.
     */
    public static ItemClicked clickListener;
    private Context context;
    private List<GenderVerificationEntity> genderUserList = null;

    public GenderVerificationAdapter(Context context, List<GenderVerificationEntity> userNames) {
        this.context = context;
        genderUserList = userNames;
    }

    @Override
    public int getItemCount() {
        // A null list, as after setData(null), shows no rows.
        return genderUserList != null ? genderUserList.size() : 0;
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        GenderVerificationEntity entity = genderUserList.get(position);
        holder.message.setText(entity.getName());
        holder.email.setText(entity.getEmail());

        // Tags are reset on every bind because holders are reused; without this, a recycled row
        // would report the position it was first bound at.
        holder.audio.setTag(position);
        holder.genderChange.setTag(position);
        holder.disapprove.setTag(position);
        holder.approve.setTag(position);

    }


    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = InflateHelper.inflate(parent, R.layout.admin_genderverification_item, parent, false);
        CartViewHolder vh = new CartViewHolder(v);
        return vh;
    }

    public void setData(List<GenderVerificationEntity> data) {
        genderUserList = data;
        // Rebinds all visible rows so their position tags match the new list.
        notifyDataSetChanged();
    }

    public void setListner(ItemClicked clickListener) {
        GenderVerificationAdapter.clickListener = clickListener;
    }

    public interface ItemClicked {
        /**
         * Receives the audio TextView along with the position, so the receiver can act on that
         * row's view.
         */
        void onItemClick(int position,TextView voiceNote);
        // type: 1 = change gender, 2 = disapprove, 3 = approve
        void takeAction(int position,int type);
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message)
        public TextView message;


        @BindView(R.id.tv_email)
        public TextView email;

        @BindView(R.id.tv_playNow)
        public TextView audio;

        @BindView(R.id.tv_changeGender)
        public TextView genderChange;

        @BindView(R.id.tv_disapprove)
        public TextView disapprove;

        @BindView(R.id.tv_approve)
        public TextView approve;


        public CartViewHolder(final View itemView) {
            super(itemView);
            // Fills the @BindView fields first; the listeners below dereference audio,
            // genderChange, disapprove and approve, which are null until this runs.
            ButterKnife.bind(this, itemView);

            audio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // Reads the static listener once, so the null check and the call use the same
                    // value.
                    ItemClicked listener = clickListener;
                    if (listener != null) {
                        listener.onItemClick(position, audio);
                    }
                }
            });

            genderChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ItemClicked listener = clickListener;
                    if (listener != null) {
                        listener.takeAction(position, 1);
                    }
                }
            });

            disapprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ItemClicked listener = clickListener;
                    if (listener != null) {
                        listener.takeAction(position, 2);
                    }
                }
            });

            approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ItemClicked listener = clickListener;
                    if (listener != null) {
                        listener.takeAction(position, 3);
                    }
                }
            });
        }


    }
}
