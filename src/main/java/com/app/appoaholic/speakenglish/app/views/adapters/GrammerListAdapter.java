/*
 * RecyclerView adapter for the fixed grammar topic list. Each row shows one title from the topics
 * array. A tap sends that same title as the "from" extra to GrammerLessonActivity, so a title
 * change here must match what that activity expects.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.activity.GrammerLessonActivity;

/**
 * The basic grammar topics. Each title is the "from" extra GrammerLessonActivity picks its list by.
 */
public class GrammerListAdapter extends RecyclerView.Adapter<GrammerListAdapter.CartViewHolder> {

    private Context context;
    /**
     * The row count and order follow this array: position 0 is "Tense Overview".
     */
    private final String[] topics = {"Tense Overview", "Speech", "Popular Idioms"};

    public GrammerListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the word list row, which must contain tv_wordName and clickCard.
        View view = LayoutInflater.from(context).inflate(R.layout.word_list_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        holder.topicName.setText(topics[position]);
        // The position goes on the card so the one listener set in the holder constructor knows
        // which row it belongs to.
        holder.clickCard.setTag(position);
    }

    @Override
    public int getItemCount() {
        return topics.length;
    }

    /**
     * Not static, so the listener can reach the adapter's context and topics.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {

        public TextView topicName;
        public CardView clickCard;

        public CartViewHolder(View itemView) {
            super(itemView);
            topicName = itemView.findViewById(R.id.tv_wordName);
            clickCard = itemView.findViewById(R.id.clickCard);
            // Set once per holder. It reads the tag when tapped, so a recycled holder opens its
            // current row, not the one it was first bound to.
            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GrammerLessonActivity.class);
                    // getTag returns an Integer, unboxed here; it is always set in
                    // onBindViewHolder before a row can be tapped.
                    intent.putExtra("from", topics[(int) v.getTag()]);
                    context.startActivity(intent);
                }
            });
        }
    }
}
