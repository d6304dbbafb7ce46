/*
 * Backs a spinner-style list of premium features and shows each PremiumFeatureEntity by its Paytm
 * id. The getView and getDropDownView methods both inflate a fresh item_adminpremium_list row on
 * each call.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;

import java.util.List;

public class AdminPremiumListAdapter extends BaseAdapter {

    public List<PremiumFeatureEntity> premiumFeatures;
    public Context context;

    public AdminPremiumListAdapter(Context context, List<PremiumFeatureEntity> premiumFeatureEntityList) {
        this.premiumFeatures = premiumFeatureEntityList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return premiumFeatures.size();
    }

    /**
     * Returns the entry's Paytm id string rather than the entity itself, so callers get that id
     * from getItem.
     */
    @Override
    public Object getItem(int position) {
        return premiumFeatures.get(position).getPaytmID();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        convertView = View.inflate(context, R.layout.item_adminpremium_list, null);
        TextView textViewTitle = convertView.findViewById(R.id.tv_premium_title);
        textViewTitle.setText(premiumFeatures.get(position).getPaytmID());
        return convertView;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike getDropDownView, this returns only the title TextView found inside the inflated
        // layout, not the layout's root.
        TextView textViewTitle = View.inflate(context, R.layout.item_adminpremium_list, null)
                .findViewById(R.id.tv_premium_title);
        textViewTitle.setText(premiumFeatures.get(position).getPaytmID());
        return textViewTitle;
    }

}
