/*
 * Shows chat messages in a RecyclerView, choosing bubble style and which icon to show by comparing
 * each message's sender ID with the signed-in user's ID captured at construction. Messages arrive
 * through the setData overloads, which append to or overwrite the backing list and then notify the
 * view. onCreateViewHolder builds rows from chat_list_item and onBindViewHolder fills them.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.ChatMessageEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds chat messages as bubbles, styled by whether the current signed-in user sent them. Rows are
 * appended or replaced, never removed.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    private Context context;
    public static ItemClicked clickListener;
    /**
     * Starts empty and is assigned only in the constructor, so the null checks below never see
     * null.
     */
    private List<ChatMessageEntity> chatList;
    public String userId;

    public ChatAdapter(Context context) {
        this.context = context;
        this.chatList = new ArrayList<>();
        // Read once here, so a user change after construction is not reflected in how rows are
        // styled.
        userId = FirebaseAuth.getInstance().getUid();
    }


    public interface ItemClicked {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        if (chatList != null) {
            return chatList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        ChatMessageEntity chat = chatList.get(position);
        // Both icons are hidden first because holders are recycled; without this, a row reused
        // from the other side would show both icons.
        holder.receiverIcon.setVisibility(View.GONE);
        holder.senderIcon.setVisibility(View.GONE);
        holder.message.setText(chat.getMz());
        // Messages sent by the current user use the "sent" style
        if (userId.equalsIgnoreCase(chat.getsID())) {
            // The match ignores case, so with a userId of "abc" a message whose sID is "ABC" is
            // still styled as the user's own.
            holder.receiverIcon.setVisibility(View.VISIBLE);
            holder.message.setBackground(holder.message.getResources().getDrawable(R.drawable.message_sent_chip));
            holder.message.setTextColor(holder.message.getResources().getColor(R.color.colorWhite));
        } else {
            holder.senderIcon.setVisibility(View.VISIBLE);
            holder.message.setBackground(holder.message.getResources().getDrawable(R.drawable.message_received_chip));
            holder.message.setTextColor(holder.message.getResources().getColor(R.color.grey_text));
        }
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = InflateHelper.inflate(parent, R.layout.chat_list_item, parent, false);
        return new ChatViewHolder(view);
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_sender)
        public
        ImageView senderIcon;
        @BindView(R.id.iv_receiver)
        public
        ImageView receiverIcon;
        @BindView(R.id.tv_mesz)
        public
        TextView message;

        public ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(ChatMessageEntity data) {
        if (chatList != null) {
            chatList.add(data);
        }
        // Rebinds every row even though only one message was appended.
        notifyDataSetChanged();
    }

    public void setData(List<ChatMessageEntity> data) {
        if (data != null) {
            chatList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the message at the position, as when that message was edited.
     */
    public void setData(int position, ChatMessageEntity data) {
        // position must be below the current list size, or List.set throws
        // IndexOutOfBoundsException.
        chatList.set(position, data);
        notifyItemChanged(position);
    }

    public void setListner(ItemClicked listener) {
        // The field is static, so this listener is shared by every ChatAdapter instance.
        clickListener = listener;
    }
}
