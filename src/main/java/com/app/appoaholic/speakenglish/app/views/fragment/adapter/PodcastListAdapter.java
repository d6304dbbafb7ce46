/*
 * Lists podcasts as cards showing a title and a description, and reports the position of the
 * tapped card. The holder binds its views and installs a click handler once. onBindViewHolder
 * fills the texts and tags the card with its position. The handler passes that position to the
 * static listener set through setListner. setData swaps the whole list and redraws every row.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.PodcastEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;

import java.util.List;

public class PodcastListAdapter extends RecyclerView.Adapter<PodcastListAdapter.CartViewHolder> {

    private Context context;
    /**
     * May be null, either from the constructor or from setData, and getItemCount then reports no
     * rows.
     */
    private List<PodcastEntity> podEntityList;
    /**
     * Static, so one listener is shared by every instance of this adapter and every holder; the
     * last call to setListner wins.
     */
    public static ItemClicked itemClickListener;


    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = InflateHelper.inflate(parent, R.layout.podcast_list_item, parent, false);
        return new CartViewHolder(view);
    }

    public PodcastListAdapter(Context context, List<PodcastEntity> podEntityList) {
        this.context = context;
        this.podEntityList = podEntityList;
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {

        final PodcastEntity podcastEntity = podEntityList.get(position);

        holder.title.setText(podcastEntity.getTitle());
        holder.desc.setText(podcastEntity.getDesc());
        // Refreshed on each bind so a recycled card reports the row it now shows.
        holder.clickCard.setTag(position);

    }


    @Override
    public int getItemCount() {
        return podEntityList != null ? podEntityList.size() : 0;
    }

    public void setData(List<PodcastEntity> newList){
        this.podEntityList=newList;
        notifyDataSetChanged();
    }

    public void setListner(ItemClicked clickListner){
        itemClickListener=clickListner;
    }
    public interface ItemClicked {
        public void onItemClick(int pos);
    }

    public static class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView title;
        @BindView(R.id.tv_desc)
        public TextView desc;
        @BindView(R.id.clickCard)
        public CardView clickCard;

        public CartViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // A tap does nothing while no listener is set.
            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=(int)v.getTag();
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(pos);
                    }
                }
            });
        }
    }
}
