/*
 * Lists favourite callers by name in a RecyclerView, each row with an image the user can tap. Rows
 * are built in onCreateViewHolder and filled in onBindViewHolder. setData replaces the whole list
 * and redraws every row. A tap goes from the image's click handler, through the row position
 * stored as its tag, to the listener set with setListner.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.FavouriteCallerEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;

import java.util.ArrayList;
import java.util.List;

public class FavouriteCallerListAdapter extends RecyclerView.Adapter<FavouriteCallerListAdapter.CartViewHolder> {

    private Context context;
    private List<FavouriteCallerEntity> favouriteCallerList = new ArrayList<>();
    /**
     * Each adapter has its own listener, set by the screen that shows it.
     */
    public ItemClicked itemClickListener;


    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = InflateHelper.inflate(parent, R.layout.favouritecaller_list_item, parent, false);
        return new CartViewHolder(view);
    }

    public FavouriteCallerListAdapter(Context context, List<FavouriteCallerEntity> favouriteCallerList) {
        this.context = context;
        this.favouriteCallerList = favouriteCallerList;
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {

        final FavouriteCallerEntity data = favouriteCallerList.get(position);

        holder.orderName.setText(data.getCallerName());
        // The tag holds the row index that the click handler sends back, so it is refreshed on
        // every bind.
        holder.clickCard.setTag(position);

    }


    @Override
    public int getItemCount() {
        return favouriteCallerList != null ? favouriteCallerList.size() : 0;
    }

    /**
     * A null list keeps the current data but still calls notifyDataSetChanged. A non-null list is
     * used as given, not copied, so later changes to it appear after the next redraw.
     */
    public void setData(List<FavouriteCallerEntity> favouriteCallerList) {
        if (favouriteCallerList != null) {
            this.favouriteCallerList = favouriteCallerList;
        }
        notifyDataSetChanged();
    }

    public void setListner(ItemClicked clickListner){
        itemClickListener=clickListner;
    }
    public interface ItemClicked {
        public void onItemClick(int pos);
    }

    /**
     * An inner class, so each holder reads the listener of the adapter that created it.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_wordName)
        public TextView orderName;
        @BindView(R.id.iv_delete)
        public ImageView clickCard;

        public CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the index set by onBindViewHolder. The listener receives only
                    // that index, so it has to resolve it against the same list the adapter shows.
                    int pos=(int)v.getTag();
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(pos);
                    }
                }
            });
        }
    }
}
