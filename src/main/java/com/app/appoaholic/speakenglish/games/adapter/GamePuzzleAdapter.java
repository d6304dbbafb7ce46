/*
 * Shows an int array as a list of number cells and reports taps by position. A positive value
 * shows its number, or a filled circle in innerCircleMode. A value of -1 marks a cell being
 * cleared and plays the zoom-out animation, and any other value shows an empty cell. Data comes in
 * through setData, and the tap listener has to be registered before view holders are created,
 * because each holder captures the listener when it is built.
 */
package com.app.appoaholic.speakenglish.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;

public class GamePuzzleAdapter extends RecyclerView.Adapter<GamePuzzleAdapter.LoanViewHolder> {
    public int[] numbers;
    public Context context;
    public OnItemClick itemClickListener;
    public boolean innerCircleMode;
    /**
     * Loaded once and shared by every holder that animates a -1 cell.
     */
    public Animation zoomOutAnimation;


    public GamePuzzleAdapter(Context context, boolean innerCircleMode) {
        this.context = context;
        this.innerCircleMode = innerCircleMode;
        zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
    }

    @Override
    public int getItemCount() {
        // A null array, as before setData, gives an empty list.
        return numbers != null ? numbers.length : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull LoanViewHolder holder, int position) {
        // Holders are reused, so both backgrounds are reset on every bind before the value picks
        // new ones.
        holder.mainLayout.setBackgroundResource(R.drawable.inner_circle);
        holder.numberText.setBackgroundResource(R.drawable.transparent);
        int number = numbers[position];
        // The position stored as the tag is what the click handler reports.
        holder.mainLayout.setTag(position);
        if (innerCircleMode) {
            holder.numberText.setText("");
            if (number > 0) {
                holder.mainLayout.setBackgroundResource(R.drawable.innercircle);
            } else if (number == -1) {
                holder.mainLayout.setBackgroundResource(R.drawable.inner_circle);
                holder.numberText.startAnimation(zoomOutAnimation);
                holder.numberText.setBackgroundResource(R.drawable.transparent);
                holder.numberText.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                },300);

            } else {
                holder.numberText.setText("");
            }


        } else {
            if (number > 0) {
                holder.numberText.setText(number + "");
            } else if (number == -1) {
                // The text stays visible during the 300 ms animation and is cleared afterward.
                holder.numberText.startAnimation(zoomOutAnimation);
                holder.numberText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unless the holder shows a number again by now.
                        int bound = holder.getAdapterPosition();
                        // NO_POSITION is tested first so numbers is never indexed with -1, and a
                        // holder dropped from the list is cleared too; for example, if setData
                        // turned this cell back to 5 within 300 ms, the check fails and 5 stays.
                        if (bound == RecyclerView.NO_POSITION || numbers[bound] == -1)
                            holder.numberText.setText("");
                    }
                },300);

            } else {
                holder.numberText.setText("");
            }
        }

    }

    @NonNull
    @Override
    public LoanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_number_item, parent, false);
        // The listener is passed at creation, so holders made before registerListner keep a null
        // one and ignore taps.
        return new LoanViewHolder(view, itemClickListener);
    }

    public void registerListner(OnItemClick listener) {
        this.itemClickListener = listener;
    }

    public void setData(int[] numbers) {
        // The array is kept by reference, and every row is rebound.
        this.numbers = numbers;
        notifyDataSetChanged();
    }

    public static class LoanViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public RelativeLayout mainLayout;

        public LoanViewHolder(@NonNull View itemView, OnItemClick listener) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_number);
            mainLayout = itemView.findViewById(R.id.mainLayout);

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position from the tag set at bind time, and does nothing if no
                    // listener was given.
                    int selectedIndex = (int) v.getTag();
                    if (listener != null) {
                        listener.onItemClicked(selectedIndex);
                    }
                }
            });
        }
    }

    public interface OnItemClick {
        public void onItemClicked(int childPosition);
    }
}
