/*
 * Shows a list of blocked-user strings in a RecyclerView, one TextView per row. A tapped row sends
 * its string to the listener. setData replaces the list reference and redraws the whole list.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;

import java.util.List;

public class BlockedUserListAdapter extends RecyclerView.Adapter<BlockedUserListAdapter.CartViewHolder> {

    private List<String> twisterEntityList;
    /**
     * The listener is static, so it is shared by every instance: the last setListner call on any
     * adapter decides which listener every adapter's rows notify.
     */
    public static ItemClicked listener;
    private Context context;

    public BlockedUserListAdapter(Context context, List<String> twisterEntityList) {
        this.context = context;
        this.twisterEntityList = twisterEntityList;
    }

    @Override
    public int getItemCount() {
        if (twisterEntityList != null) {
            return twisterEntityList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        String blockedUser = twisterEntityList.get(position);
        holder.message.setText(blockedUser);
        // Each bind attaches a new listener that captures this position's string, so the tap
        // reports the value shown at the time of binding, with no tag lookup.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(blockedUser);
            }
        });
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = InflateHelper.inflate(parent, R.layout.block_user_list_item, parent, false);
        return new CartViewHolder(itemView);
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message)
        public TextView message;

        public CartViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Stores the caller's list itself rather than a copy. Passing null is allowed, and
     * getItemCount then reports zero rows.
     */
    public void setData(List<String> blockeUserList) {
        twisterEntityList = blockeUserList;
        notifyDataSetChanged();
    }

    public interface ItemClicked {
        void onItemClick(String twisterEntity);
    }

    public void setListner(ItemClicked listner) {
        listener = listner;
    }
}
