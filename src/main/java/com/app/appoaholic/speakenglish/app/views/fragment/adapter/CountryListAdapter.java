/*
 * Shows a searchable, multi-select list of countries capped at five selections. It keeps the full
 * list passed in and a filtered list that is what is actually displayed. Both hold the same
 * CountryEntity objects, so toggling a row's selected flag in the filtered list also changes it in
 * the full list. The selection list is seeded from entities already flagged and is then changed
 * only by row clicks, while getFilter narrows the displayed list by name.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.CountryEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CartViewHolder> implements Filterable {
    private Context context;
    public ItemClicked clickListener;
    private List<CountryEntity> countryEntityList = new ArrayList<>();
    private List<CountryEntity> filterdCountryList = new ArrayList<>();
    private List<CountryEntity> selectedCountrySlist = new ArrayList<>();
    // Maximum number of countries that can be selected at once
    private static final int maxSelectionCount = 5;


    public CountryListAdapter(Context context, List<CountryEntity> countryEntityList) {
        this.context = context;

        // The caller's list is kept by reference, so the caller's later changes to it show up in
        // filtering.
        this.countryEntityList = countryEntityList;

        // The displayed list starts as a separate list holding every country.
        this.filterdCountryList.addAll(countryEntityList);
        if (selectedCountrySlist != null) {
            selectedCountrySlist.clear();
            // Seeds the selection from flags already set; e.g. if two entities arrive flagged, the
            // selection starts at two and three more clicks are allowed before the cap.
            for (CountryEntity item : filterdCountryList) {
                if (item.isSelected()) {
                    selectedCountrySlist.add(item);
                }
            }
        }

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public Filter.FilterResults performFiltering(CharSequence constraint) {
                String filterPattern = constraint.toString();
                // This runs on the filter's own thread: the displayed list is swapped only in
                // publishResults, on the main thread, together with the notification.
                List<CountryEntity> filtered;
                // An empty query shows the whole list; otherwise the match is a case-insensitive
                // substring test, e.g. "an" matches both "Canada" and "Japan".
                if (filterPattern.isEmpty()) {
                    filtered = countryEntityList;
                } else {
                    ArrayList<CountryEntity> filteredCountries = new ArrayList<>();
                    for (CountryEntity country : countryEntityList) {
                        if (country.getName().toLowerCase().contains(filterPattern.toLowerCase())) {
                            filteredCountries.add(country);
                        }
                    }
                    filtered = filteredCountries;
                }
                FilterResults results = new Filter.FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
                // Replaces the displayed list wholesale; with an empty query it becomes the full
                // list object itself rather than a copy.
                filterdCountryList = (ArrayList<CountryEntity>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }



    public interface ItemClicked {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        if (filterdCountryList != null) {
            return filterdCountryList.size();
        }
        return 0;
    }

    public List<CountryEntity> getSelectedCountryList() {
        return selectedCountrySlist;
    }

    @Override
    public void onBindViewHolder(final CartViewHolder holder, int position) {
        CountryEntity country = filterdCountryList.get(position);
        holder.orderName.setText(country.getName());
        // The row position goes into the tag so the click listener, created once per holder, can
        // find the entity the holder currently shows.
        holder.clickCard.setTag(position);
        // Always set from the entity so a recycled checkbox does not keep the previous row's
        // state.
        holder.cbSelected.setChecked(country.isSelected());
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = InflateHelper.inflate(parent, R.layout.country_list_item, parent, false);
        return new CartViewHolder(view);
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clickCard)
        public
        RelativeLayout clickCard;
        @BindView(R.id.cb_select)
        public
        CheckBox cbSelected;
        @BindView(R.id.tv_wordName)
        public
        TextView orderName;

        public CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This position indexes the displayed, filtered list, not the full list.
                    int position = (Integer) view.getTag();

                    // Deselecting is always allowed; selecting is allowed only while fewer than
                    // five are selected, e.g. with five selected a sixth click shows the limit
                    // toast and changes nothing.
                    if (filterdCountryList.get(position).isSelected()) {
                        filterdCountryList.get(position).setSelected(false);
                        // The same object was added on selection, so List.remove finds it by
                        // equals.
                        selectedCountrySlist.remove(filterdCountryList.get(position));
                    } else if (selectedCountrySlist.size() < maxSelectionCount) {
                        filterdCountryList.get(position).setSelected(true);
                        selectedCountrySlist.add(filterdCountryList.get(position));
                    } else {
                        Toast.makeText(clickCard.getContext(), clickCard.getContext().getResources().getString(R.string.max_country_selected), Toast.LENGTH_SHORT).show();
                        // Returns before notifyItemChanged because nothing changed.
                        return;
                    }
                    // Only this row is rebound, to refresh its checkbox.
                    notifyItemChanged(position);
                }
            });

        }
    }


    public void setData(List<CountryEntity> tempList) {
        // Clears and refills the full list in place, so a null tempList leaves it empty.
        if (countryEntityList != null) {
            countryEntityList.clear();
            if (tempList != null) {
                countryEntityList.addAll(tempList);
            }
            notifyDataSetChanged();
        }
    }


    public void setListner(ItemClicked listener) {
        clickListener = listener;
    }
}
