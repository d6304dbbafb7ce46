/*
 * Shows a numbered list of English tips as cards in a RecyclerView and reports which card was
 * tapped. onCreateViewHolder inflates each item, and the holder binds its views and attaches one
 * click handler. onBindViewHolder fills the texts and stores the row position as the card's tag.
 * On a tap the handler reads that tag back and passes it to the listener set through setListner,
 * which is a static field shared by every instance of the adapter.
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
import com.app.appoaholic.speakenglish.app.model.EnglishTipsEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;

import java.util.ArrayList;
import java.util.List;

public class EnglishTipsListAdapter extends RecyclerView.Adapter<EnglishTipsListAdapter.CartViewHolder> {

    private Context context;
    private List<EnglishTipsEntity> EnglishTipsEntityList = new ArrayList<>();
    /**
     * Static, so setting it from any adapter replaces it for all of them, and it stays set until
     * it is replaced.
     */
    public static ItemClicked itemClickListener;

    private final int[] drawableList = {R.drawable.card_bg_green, R.drawable.card_bg_black,
            R.drawable.card_bg_blue, R.drawable.card_bg_brinjal, R.drawable.card_bg_maroon, R.drawable.card_bg_yellow};


    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = InflateHelper.inflate(parent, R.layout.englishtips_list_item, parent, false);
        return new CartViewHolder(view);
    }

    public EnglishTipsListAdapter(Context context, List<EnglishTipsEntity> EnglishTipsEntityList) {
        this.context = context;
        this.EnglishTipsEntityList = EnglishTipsEntityList;
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {

        final EnglishTipsEntity data = EnglishTipsEntityList.get(position);
        // The serial text is one-based: position 0 shows "1. " and position 4 shows "5. ".
        holder.snNumber.setText((position+1)+ ". ");
        holder.tipsTitle.setText(data.getTitle());
        holder.tipsDesc.setText(data.getDesc());
        // The tag is set here rather than in the holder, so a recycled card reports the row it now
        // shows.
        holder.clickCard.setTag(position);

    }


    @Override
    public int getItemCount() {
        // A null list passed to the constructor yields zero rows instead of an exception.
        return EnglishTipsEntityList != null ? EnglishTipsEntityList.size() : 0;
    }

    public void setListner(ItemClicked clickListner){
        itemClickListener=clickListner;
    }
    public interface ItemClicked {
        public void onItemClick(int pos);
    }

    public static class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tips_title)
        public TextView tipsTitle;
        @BindView(R.id.tv_tips_desc)
        public TextView tipsDesc;
        @BindView(R.id.tv_tips_sn)
        public TextView snNumber;
        @BindView(R.id.rootLayout)
        public CardView clickCard;

        public CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The handler is attached once per holder and depends on the tag set during binding.
            // It does nothing while no listener is set.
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
