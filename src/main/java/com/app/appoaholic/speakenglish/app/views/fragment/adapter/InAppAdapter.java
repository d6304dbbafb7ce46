/*
 * Lists purchasable in-app products (SkuDetails), each with a price, a description, a colored
 * border and a buy button. setData copies a new list into skuList and redraws. onBindViewHolder
 * fills each row and tags the button with its position. A click looks the product up in skuList by
 * that tag and hands it to the listener from setListner.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;

import java.util.ArrayList;
import java.util.List;

public class InAppAdapter extends RecyclerView.Adapter<InAppAdapter.ViewHolder> {

    public List<SkuDetails> skuList = new ArrayList<>();
    public IOnItemClick listener;
    /**
     * Border colors, reused in a cycle when there are more products than entries.
     */
    public int[] colorList={R.color.orange_600, R.color.green_800, R.color.indigo_800, R.color.pink_700};


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = InflateHelper.inflate(parent, R.layout.inapp_item, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        SkuDetails orderItem = skuList.get(position);
        holder.buyButton.setTag(position);

        if(orderItem!=null){
            holder.priceText.setText(orderItem.priceText);
            holder.featureLabel.setText(orderItem.description);
            // Both branches give colorList[position % 4]. Position 2 picks indigo_800, and
            // position 5 gives 5 % 4 = 1, which picks green_800.
            int borderColor= position<colorList.length?colorList[position]:colorList[position%colorList.length];
            holder.borderView.setBackgroundColor(holder.borderView.getContext().getResources().getColor(borderColor));
        }


    }

    /**
     * The entries are copied into the existing list, so the caller's list can change afterwards
     * without affecting the rows. A null list changes nothing and triggers no redraw.
     */
    public void setData(List<SkuDetails> subList) {
        if (subList != null) {
            this.skuList.clear();
            this.skuList.addAll(subList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return skuList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView featureLabel, priceText, buyButton;
        public ImageView borderView;

        public ViewHolder(View itemView) {
            super(itemView);
            featureLabel = itemView.findViewById(R.id.featureLbl);
            priceText = itemView.findViewById(R.id.featurePrice);
            borderView=itemView.findViewById(R.id.border);
            buyButton=itemView.findViewById(R.id.btn_getNow);

            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product is taken from skuList at click time, so it follows the data last
                    // given to setData.
                    int tag=(int) v.getTag();
                    if(listener!=null){
                        listener.onItemClick(skuList.get(tag));
                    }
                }
            });

        }
    }

    public void setListner(IOnItemClick listner){
        listener=listner;
    }
    public interface IOnItemClick{
        void onItemClick(SkuDetails sku);
    }
}
