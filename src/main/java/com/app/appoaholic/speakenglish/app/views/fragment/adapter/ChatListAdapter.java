/*
 * Lists chat conversations, one card per entry, with name, email, formatted last-update time and a
 * new-message marker. Each bound card is tagged with its group ID. The click and long-click
 * listeners are set once per holder and read that tag back, so callbacks get the group ID of
 * whichever entry the recycled holder currently shows. Entries are only appended through setData.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.ChatListEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;
import com.app.appoaholic.speakenglish.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.CartViewHolder> {
    private Context context;
    /**
     * Static: setting a listener on one adapter replaces it for every ChatListAdapter, and holders
     * read it at click time, so while it is null clicks are ignored.
     */
    public static ItemClicked clickListener;
    private List<ChatListEntity> chatEntityList;


    public ChatListAdapter(Context context) {
        this.context = context;
        this.chatEntityList = new ArrayList<>();
    }


    public interface ItemClicked {
        void onItemClick(String groupID);
        void onItemLongClick(String groupID);
    }

    @Override
    public int getItemCount() {
        if (chatEntityList != null) {
            return chatEntityList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final ChatListAdapter.CartViewHolder holder, final int position) {
        ChatListEntity chatEntity = chatEntityList.get(position);
        holder.callerName.setText(chatEntity.getName());
        holder.callerEmail.setText(chatEntity.getEmail());
        // The last-update value is turned into a string and parsed as a long, so any type whose
        // string form is a decimal number works; a non-numeric value throws NumberFormatException
        // during binding.
        holder.date.setText(Utils.formatDateTime(Long.parseLong(String.valueOf(chatEntity.getLastUpdate())), "dd-MMM-yyyy hh:mm"));
        // Set in both branches so a recycled holder never keeps a stale marker.
        holder.newMessage.setVisibility(chatEntity.isNewItems() ? View.VISIBLE : View.GONE);
        // The card carries the group ID for the click callbacks
        holder.clickCard.setTag(chatEntity.getGroupID());
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = InflateHelper.inflate(parent, R.layout.chat_all_list_item, parent, false);
        return new CartViewHolder(view);
    }

    public static class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clickCard)
        public
        CardView clickCard;
        @BindView(R.id.tv_wordName)
        public
        TextView callerName;
        @BindView(R.id.tv_email)
        public
        TextView callerEmail;
        @BindView(R.id.tvDate)
        public
        TextView date;
        @BindView(R.id.iv_newMessage)
        public
        ImageView newMessage;

        public CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the group ID set in onBindViewHolder, so this reads the
                    // current entry's ID rather than one captured when the holder was created.
                    String groupID = (String) view.getTag();
                    if (clickListener != null)
                        clickListener.onItemClick(groupID);

                }
            });
            clickCard.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String groupID = (String) view.getTag();
                    if (clickListener != null)
                        clickListener.onItemLongClick(groupID);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    public void setData(ChatListEntity data) {
        // Null entries are ignored and do not trigger a refresh.
        if (data != null) {
            chatEntityList.add(data);
            notifyDataSetChanged();
        }
    }

    public void setData(List<ChatListEntity> data) {
        if (data != null) {
            chatEntityList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setListner(ItemClicked listener) {
        clickListener = listener;
    }
}
