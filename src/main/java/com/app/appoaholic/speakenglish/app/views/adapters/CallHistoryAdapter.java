/*
 * Lists call-history entries in a RecyclerView, showing each entry's formatted date and duration,
 * and passes the other party's id to an ItemClicked listener when a row is tapped. setData stores
 * the entries and a favourite flag. Each holder reads that flag when it is created to decide
 * whether its call button or its favourite button shows. onBindViewHolder writes the row position
 * into the tags of the clickable views, and the holder's click handlers read the tag back to find
 * the entry in callHistories.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.CallHistoryEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;
import com.app.appoaholic.speakenglish.app.util.AppConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import library.android.adsengine.AdsHandler;

public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.CallHistoryHolder> {

    /**
     * The list is public and can be replaced from outside, which is why getItemCount checks it for
     * null. onBindViewHolder and the click handlers do not check it.
     */
    public List<CallHistoryEntity> callHistories = new ArrayList<>();
    /**
     * Each adapter has its own listener, set by the screen that shows it.
     */
    public ItemClicked listener;
    /**
     * This flag is read only in the CallHistoryHolder constructor. Holders built before a later
     * setData keep the visibility they got when they were created.
     */
    private boolean isfromFavourite;

    /**
     * Creates an AdsHandler for the activity and keeps no reference to it. The list starts empty
     * until setData is called.
     */
    public CallHistoryAdapter(Activity activity) {
        new AdsHandler(activity);
    }

    @Override
    public int getItemCount() {
        if (callHistories == null) {
            return 0;
        }
        return callHistories.size();
    }

    private String getFormatedDate(Date datetime) {
        String date = "";
        try {
            // The pattern gives an abbreviated weekday, a two-digit day, an abbreviated month, a
            // four-digit year and 24-hour time, in the default locale. If formatting throws, for
            // example on a null date, the method returns an empty string.
            date = new SimpleDateFormat("E, dd MMM yyyy HH:mm").format(datetime);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Splits a duration in seconds into whole minutes and leftover seconds. For 125 it returns "2
     * mins  5 secs", for 60 it returns "1 min  0 secs", and for 45 it returns "  45 secs" because
     * the minutes part is skipped but the two spaces are still added.
     */
    private String getFormatedDuration(long duration) {
        String durationText = "";
        int min = (int) (duration / 60);
        if (min > 0)
            durationText += String.valueOf(min) + (min == 1 ? " min" : " mins");
        durationText += "  ";
        int secs = (int) (duration % 60);
        durationText += String.valueOf(secs) + " secs";
        return durationText;
    }

    @Override
    public void onBindViewHolder(CallHistoryHolder holder, int position) {
        CallHistoryEntity callHistoryEntity = callHistories.get(position);
        holder.datetime.setText(getFormatedDate(callHistoryEntity.getDatetime()));
        holder.duration.setText(getFormatedDuration(callHistoryEntity.getDuration()));
        // The same position goes into the tags of all three views. The click and long-click
        // handlers cast the tag back to Integer to look up the entry, so these tags must be set
        // before any click can reach them.
        holder.callLayout.setTag(position);
        holder.itemView.setTag(position);
        holder.favouriteLayout.setTag(position);

    }

    @Override
    public CallHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = InflateHelper.inflate(parent, R.layout.callhistory_list_item, parent, false);
        return new CallHistoryHolder(itemView);
    }

    public class CallHistoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        public TextView datetime;
        @BindView(R.id.tv_duration)
        public TextView duration;
        @BindView(R.id.ln_callLayout)
        public LinearLayout callLayout;
        @BindView(R.id.ln_favLayout)
        public LinearLayout favouriteLayout;

        public CallHistoryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only one of the two buttons is visible: the favourite button in favourite mode, the
            // call button otherwise.
            callLayout.setVisibility(isfromFavourite ? View.GONE : View.VISIBLE);
            favouriteLayout.setVisibility(isfromFavourite ? View.VISIBLE : View.GONE);
            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    if (listener != null)
                        listener.onItemClick(callHistories.get(pos).getOtherID());
                }
            });
            favouriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    if (listener != null)
                        listener.onFavouriteClicked(callHistories.get(pos).getOtherID());
                }
            });
            // The long-press listener is attached only if AppConstant.isThisMe is true when the
            // holder is created. Holders built while it is false never get one.
            if (AppConstant.isThisMe) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = (Integer) v.getTag();
                        if (listener != null)
                            listener.onItemLongPressed(callHistories.get(pos).getOtherID());
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }

    }

    /**
     * The new entries are appended to the existing list rather than replacing it, so a second call
     * keeps the earlier entries. A null list only updates the flag and refreshes the list.
     */
    public void setData(List<CallHistoryEntity> callHistories, boolean isfromFavourite) {
        this.isfromFavourite = isfromFavourite;
        if (callHistories != null) {
            this.callHistories.addAll(callHistories);
        }
        notifyDataSetChanged();
    }

    public interface ItemClicked {
        void onItemClick(String otherId);

        void onFavouriteClicked(String otherId);

        void onItemLongPressed(String otherId);
    }

    public void setListner(ItemClicked listner) {
        listener = listner;
    }
}
