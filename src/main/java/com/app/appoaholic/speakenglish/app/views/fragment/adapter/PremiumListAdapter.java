/*
 * Shows a list of premium packages, one card per PremiumFeatureEntity, each with its own nested
 * list of notes. Rows come only from setData, which copies the given features into the adapter's
 * own list. onBindViewHolder writes the title, price, currency, duration and description into the
 * bound views, then hands the notes to the nested PremiumDescAdapter that the row holder built.
 * The click listener is kept in a static field, so every instance of this adapter shares it.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;

import java.util.ArrayList;
import java.util.List;

public class PremiumListAdapter extends RecyclerView.Adapter<PremiumListAdapter.CartViewHolder> {

    private Context context;
    public List<PremiumFeatureEntity> items;

    public PremiumListAdapter(Context context, List<WordEntity> transactions) {
        this.context = context;
        // The list starts empty, so the adapter shows no rows until setData supplies features.
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public void onBindViewHolder(CartViewHolder cartViewHolder, int position) {
        PremiumFeatureEntity data= items.get(position);
        cartViewHolder.packageName.setText(data.getTitle());
        cartViewHolder.packagePrice.setText(String.valueOf(data.getPriceLabel()));
        cartViewHolder.packageCurrency.setText(data.getCurrency());
        // The duration is narrowed to int before InAppConstants turns it into the period label
        // shown in lblPeriod.
        cartViewHolder.packageDuration.setText(InAppConstants.getPackageDuration((int) data.getDuration()));
        cartViewHolder.packageDescription.setText(data.getDescription());
        // The cast relies on the holder constructor having installed a PremiumDescAdapter on
        // descList. If another adapter type is set there, this line throws ClassCastException.
        PremiumDescAdapter adapter = (PremiumDescAdapter) cartViewHolder.descList.getAdapter();
        adapter.setData(data.getNotes());
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateHelper.inflate(parent, R.layout.fragment_premium, parent, false);
        return new CartViewHolder(view);
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are replaced in place,
     * so later changes to features show only after setData is called again.
     */
    public void setData(List<PremiumFeatureEntity> features) {
        if (features != null) {
            this.items.clear();
            this.items.addAll(features);
            notifyDataSetChanged();
        }
    }

    /**
     * Static, so a setListner call on any instance replaces the listener for every
     * PremiumListAdapter.
     */
    public static ItemClicked itemClickListener;

    public void setListner(ItemClicked listener) {
        itemClickListener = listener;
    }

    public static interface ItemClicked {
        void onItemClick(int pos);
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_basic)
        public TextView packageName;

        @BindView(R.id.tv_price_basic)
        public TextView packagePrice;

        @BindView(R.id.priceLbl)
        public TextView packageCurrency;

        @BindView(R.id.lblPeriod)
        public TextView packageDuration;

        @BindView(R.id.tv_shortDesc)
        public TextView packageDescription;

        @BindView(R.id.rv_desc)
        public RecyclerView descList;

        public CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The notes list keeps a fixed size and passes no nested scrolls to its parent. Its
            // layout manager and desc adapter are made once per holder and reused on every rebind,
            // where only the data is swapped.
            descList.setHasFixedSize(true);
            descList.setNestedScrollingEnabled(false);
            descList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            PremiumDescAdapter adapter = new PremiumDescAdapter(itemView.getContext());
            descList.setAdapter(adapter);

        }
    }
}
