/*
 * Lists words, one card per WordEntity showing its word text, and reports card taps by position.
 * The list passed to the constructor is kept by reference. Binding stores each row's position in
 * the card's tag, so the click listener, which is set once per holder, can read it back and pass
 * it to the static listener.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.CartViewHolder> {

    private Context context;
    private List<WordEntity> wordEntityList = new ArrayList<>();

    public WordListAdapter(Context context, List<WordEntity> wordEntityList) {
        this.context = context;
        // The constructor argument replaces the empty list from the field initializer, so a null
        // argument leaves the field null and getItemCount returns 0.
        this.wordEntityList = wordEntityList;
    }

    @Override
    public int getItemCount() {
        if (wordEntityList != null) {
            return wordEntityList.size();
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(CartViewHolder cartViewHolder, int position) {
        WordEntity data = wordEntityList.get(position);
        cartViewHolder.orderName.setText(data.getWord());
        // The tag is refreshed on every bind, so a recycled card reports the row it shows now
        // rather than the first row it was bound to.
        cartViewHolder.clickCard.setTag(position);
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateHelper.inflate(parent, R.layout.word_list_item, parent, false);
        return new CartViewHolder(view);
    }

    /**
     * Static, and shared by every WordListAdapter; taps are dropped while it is null.
     */
    public static ItemClicked itemClickListener;

    public void setListner(ItemClicked listener) {
        itemClickListener = listener;
    }

    public static interface ItemClicked {
        void onItemClick(int pos);
    }

    /**
     * The holder class is static, and it can reach the listener only because that field is static
     * too.
     */
    public static class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_wordName)
        public TextView orderName;
        @BindView(R.id.clickCard)
        public CardView clickCard;

        public CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(pos);
                    }
                }
            });
        }
    }
}
