/*
 * RecyclerView adapter for the winner list. setData appends PlayerEntity items. Each bound row
 * shows a rank counted from 1, the player's name with each run of letters capitalized, and the
 * player's image, which Glide loads into the row icon.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.adapter;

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
import com.app.appoaholic.speakenglish.dailyquiz.modal.PlayerEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuizWinnerAdapter extends RecyclerView.Adapter<QuizWinnerAdapter.MyViewHolder> {

    public List<PlayerEntity> players = new ArrayList<>();
    public ItemClicked listner;


    @Override
    public int getItemCount() {
        return players == null ? 0 : players.size();
    }

    /**
     * Finds each run of ASCII letters, ignoring case, and rewrites it with the first letter upper
     * case and the rest lower case. appendReplacement and appendTail keep all other characters in
     * place. For example, "jOHN o'brien" becomes "John O'Brien".
     */
    private String capitalize(String str) {
        StringBuffer s = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        while (m.find()) {
            m.appendReplacement(s, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        return m.appendTail(s).toString();
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder viewHolder, int index) {
        // index + 1 is added as an int before the string is joined on, so position 0 shows "1."
        // and not "01.".
        viewHolder.sno.setText(index + 1 + ".");
        viewHolder.winnerName.setText(capitalize(players.get(index).getName()));
        // Glide is started from the icon's own context and loads the player's image URL straight
        // into the icon.
        Glide.with(viewHolder.userIcon.getContext()).
                load(players.get(index).getImageUrl())
                .into(viewHolder.userIcon);
    }


    @NonNull
    @Override
    public QuizWinnerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = InflateHelper.inflate(viewGroup, R.layout.item_winner_list, viewGroup, false);
        return new QuizWinnerAdapter.MyViewHolder(v);
    }


    /**
     * Appends to players rather than replacing them. A null list adds nothing but still refreshes
     * the list.
     */
    public void setData(List<PlayerEntity> playerEntitities) {
        if (playerEntitities != null) {
            this.players.addAll(playerEntitities);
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
        @BindView(R.id.tv_winnerName)
        public TextView winnerName;
        @BindView(R.id.userICon)
        public ImageView userIcon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
