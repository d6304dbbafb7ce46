/*
 * Shows payment records in a RecyclerView. setData appends entities, and each bound row takes its
 * texts from one PaymentHistoryEntity plus a side bar coloured from a five-colour cycle. Rows are
 * inflated from one layout and wired to their views by ButterKnife in the holder's constructor.
 * The activity passed in is kept and is also handed to a new AdsHandler.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.paymenthistory.model.PaymentHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import library.android.adsengine.AdsHandler;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistoryHolder> {

    private Activity mActivity;
    /**
     * Public and mutable, so outside code can change it as well; such a change reaches the screen
     * only after a notify call on the adapter.
     */
    public List<PaymentHistoryEntity> entities = new ArrayList<>();
    /**
     * Colour resource ids rather than colour values; each one is resolved to a colour when a row
     * is bound.
     */
    private int[] colorList = {R.color.colorPrimary, R.color.red_800, R.color.green_800, R.color.yellow_800, R.color.brown_800};

    public PaymentHistoryAdapter(Activity activity) {
        mActivity = activity;
        new AdsHandler(activity);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return entities == null ? 0 : entities.size();
    }

    @NonNull
    @Override
    public PaymentHistoryAdapter.PaymentHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView attaches the row itself, while passing the
        // parent as root still lets the row's XML layout parameters apply.
        View itemView = InflateHelper.inflate(parent, R.layout.paymenthistory_list_item, parent, false);
        return new PaymentHistoryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHistoryAdapter.PaymentHistoryHolder holder, int position) {
        PaymentHistoryEntity paymentHistoryEntity = entities.get(position);

        holder.featureName.setText(paymentHistoryEntity.getFeatureName());
        holder.orderID.setText(paymentHistoryEntity.getOrderID());
        holder.amount.setText(paymentHistoryEntity.getAmount());
        holder.startDate.setText(paymentHistoryEntity.getStartDate());
        holder.endDate.setText(paymentHistoryEntity.getEndDate());
        // Cycles through the five colours by position: position 7 gives 7 % 5 = 2, the third
        // entry.
        int index = position % 5;

        holder.barColor.setBackgroundColor(holder.barColor.getContext().getResources().getColor(colorList[index]));
    }

    public void setData(List<PaymentHistoryEntity> listEntity) {
        if (listEntity != null) {
            // Appends to the rows already shown, so calling this twice with the same list shows
            // every record twice.
            entities.addAll(listEntity);
        }
        // Runs even for a null list and rebinds all rows.
        notifyDataSetChanged();
    }

    public class PaymentHistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_featureName)
        public TextView featureName;
        @BindView(R.id.tv_orderID)
        public TextView orderID;
        @BindView(R.id.tv_amount)
        public TextView amount;
        @BindView(R.id.tv_startDate)
        public TextView startDate;
        @BindView(R.id.tv_endDate)
        public TextView endDate;
        @BindView(R.id.barColor)
        public View barColor;

        public PaymentHistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
