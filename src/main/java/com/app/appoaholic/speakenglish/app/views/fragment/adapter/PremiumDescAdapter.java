/*
 * Lists lines of text, each marked with a tick image unless the line starts with "**". setData
 * copies the given strings into descriptions and redraws. onBindViewHolder sets the text and the
 * tick's visibility for each row.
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
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;

import java.util.ArrayList;
import java.util.List;

public class PremiumDescAdapter extends RecyclerView.Adapter<PremiumDescAdapter.CartViewHolder> {

    private Context context;
    /**
     * Public and created empty in the constructor. setData fills it in place, so the adapter
     * itself never replaces it.
     */
    public List<String> descriptions;


    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = InflateHelper.inflate(parent, R.layout.premium_desc_item, parent, false);
        return new CartViewHolder(view);
    }


    public PremiumDescAdapter(Context context) {
        this.context = context;
        descriptions=new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {

        holder.description.setText(descriptions.get(position));

        // INVISIBLE rather than GONE, so the tick still takes up its space in the row. For example
        // "**Note" shows no tick and "Ads free" shows one; the "**" stays in the displayed text.
        boolean hideTickMark=descriptions.get(position).startsWith("**");
        holder.tickeIcon.setVisibility(hideTickMark? View.INVISIBLE :View.VISIBLE);

    }


    @Override
    public int getItemCount() {
        return descriptions == null ? 0 : descriptions.size();
    }

    /**
     * A null list is ignored without a redraw. Otherwise the old lines are replaced by a copy of
     * the new ones.
     */
    public void setData(List<String> subList) {
        if (subList != null) {
            this.descriptions.clear();
            this.descriptions.addAll(subList);
            notifyDataSetChanged();
        }
    }
    public class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_desc)
        public TextView description;
        @BindView(R.id.tick)
        public ImageView tickeIcon;

        public CartViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
