/*
 * Shows EnglishTipsEntity items as numbered cards with a title and a description in a
 * RecyclerView. Each bind stores the row position in the card's tag. The holder's click handler
 * reads the tag back and passes that position, not the entity, to the shared static listener.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.EnglishTipsEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;

import java.util.ArrayList;
import java.util.List;

public class ComplainListAdapter extends RecyclerView.Adapter<ComplainListAdapter.CartViewHolder> {

    /**
     * The adapter owns this list. The constructor and setData copy the given entries into it, so
     * later changes to the caller's list do not show here.
     */
    private List<EnglishTipsEntity> englishTipsEntityList = new ArrayList<>();
    public static ItemClicked listener;
    private Context context;

    public ComplainListAdapter(Context context, List<EnglishTipsEntity> englishTipsEntityList) {
        this.context = context;
        if (englishTipsEntityList != null)
            this.englishTipsEntityList.addAll(englishTipsEntityList);
    }

    @Override
    public int getItemCount() {
        if (englishTipsEntityList != null) {
            return englishTipsEntityList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        // The background is set again on every bind, so a recycled card always gets the black card
        // background.
        holder.clickCard.setBackgroundResource(R.drawable.card_bg_black);
        EnglishTipsEntity englishTipsEntity = englishTipsEntityList.get(position);
        // Numbers start at one. Position 0 shows "1. " and position 4 shows "5. ".
        holder.snNumber.setText((position + 1) + ". ");
        holder.tipsTitle.setText(englishTipsEntity.getTitle());
        holder.tipsDesc.setText(englishTipsEntity.getDesc());
        holder.clickCard.setTag(position);

    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = InflateHelper.inflate(parent, R.layout.englishtips_list_item, parent, false);
        return new CartViewHolder(itemView);
    }

    /**
     * A static holder can reach the adapter's static listener but no instance field such as the
     * list, so clicks report only the position.
     */
    public static class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tips_title)
        public TextView tipsTitle;
        @BindView(R.id.tv_tips_desc)
        public TextView tipsDesc;
        @BindView(R.id.tv_tips_sn)
        public TextView snNumber;
        @BindView(R.id.rootLayout)
        public CardView clickCard;

        public CartViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    if (listener != null)
                        listener.onItemClick(pos);
                }
            });
        }

    }

    /**
     * The entries are appended to those already held, not used in their place, and a null list
     * throws when addAll is called.
     */
    public void setData(List<EnglishTipsEntity> carts) {
        englishTipsEntityList.addAll(carts);
        notifyDataSetChanged();
    }

    public interface ItemClicked {
        void onItemClick(int pos);

    }

    /**
     * This assigns the static field, so it replaces the listener for every ComplainListAdapter
     * instance.
     */
    public void setListner(ItemClicked listner) {
        listener = listner;
    }
}
