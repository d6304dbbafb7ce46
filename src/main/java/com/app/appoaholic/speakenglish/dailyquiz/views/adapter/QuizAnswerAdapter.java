/*
 * RecyclerView adapter that lists answer strings, labels each row with a letter and reports taps
 * by position. setData appends strings and refreshes the list. onBindViewHolder writes the letter
 * and the text and stores the position as the row's tag. Each holder's click listener reads that
 * tag back and passes it to the listener set through setListner.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;

import java.util.ArrayList;
import java.util.List;

public class QuizAnswerAdapter extends RecyclerView.Adapter<QuizAnswerAdapter.MyViewHolder> {

    public List<String> answers = new ArrayList<>();
    public ItemClicked listner;


    public void animateItemAt(int index) {
    }

    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }


    /**
     * Maps a position to a letter label: 0 gives "A." and 5 gives "F.". From 6 on the label is
     * empty, so a seventh answer shows its text with no letter.
     */
    private String getSerialNo(int index) {
        switch (index) {
            case 0:
                return "A.";
            case 1:
                return "B.";
            case 2:
                return "C.";
            case 3:
                return "D.";
            case 4:
                return "E.";
            case 5:
                return "F.";
            default:
                return "";
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, int index) {
        viewHolder.sno.setText(getSerialNo(index));
        viewHolder.answer.setText(answers.get(index));
        // The click handler reads this tag, so it must be set on every bind; otherwise a recycled
        // row would report its old position.
        viewHolder.itemView.setTag(index);
    }


    @NonNull
    @Override
    public QuizAnswerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = InflateHelper.inflate(viewGroup, R.layout.list_item_quizanswers, viewGroup, false);
        return new QuizAnswerAdapter.MyViewHolder(v);
    }


    /**
     * Appends rather than replaces: two calls with three answers each leave six rows. A null list
     * adds nothing but still refreshes the list.
     */
    public void setData(List<String> itemEntities) {
        if (itemEntities != null) {
            answers.addAll(itemEntities);
        }
        notifyDataSetChanged();
    }

    public void setListner(ItemClicked listner) {
        this.listner = listner;
    }

    public interface ItemClicked {
        void onItemClick(int index);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sno)
        public TextView sno;
        @BindView(R.id.tv_answer)
        public TextView answer;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag set in onBindViewHolder. A tap does nothing
                    // while no listener is set.
                    int mPosition = (int) v.getTag();
                    if (listner != null) {
                        listner.onItemClick(mPosition);
                    }
                }
            });
        }
    }


}
