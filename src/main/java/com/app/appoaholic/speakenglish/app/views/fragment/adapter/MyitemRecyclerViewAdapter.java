/*
 * Shows the dashboard menu as tiles, each with a name, an icon and an optional ad badge, and
 * forwards taps to a listener given at construction. For each row, onBindViewHolder uses either
 * the current cross-promotion ad in AppConstant.currentCPAds, whose icon is loaded with Glide, or
 * the fixed name and icon from DashboardNavigationHandler. The row position is stored as the
 * tile's tag. On a tap it is turned back into the entry from mValues.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.DashboardMenuEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.InflateHelper;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.DashboardNavigationHandler;
import com.app.appoaholic.speakenglish.app.util.MenuType;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DashboardMenuEntity} and makes a call to the
 * specified {@link OnListFragmentInteractionListener}.
 */
public class MyitemRecyclerViewAdapter extends RecyclerView.Adapter<MyitemRecyclerViewAdapter.ViewHolder> {

    /**
     * Replaced by setData and may be null. When it is null, the adapter shows no rows.
     */
    private List<DashboardMenuEntity> mValues;
    private final OnListFragmentInteractionListener mListener;

    public MyitemRecyclerViewAdapter(List<DashboardMenuEntity> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateHelper.inflate(parent, R.layout.fragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The click handler uses this tag to find the row's entry.
        holder.mView.setTag(position);
        holder.adsIcon.setVisibility(mValues.get(position).isAds()?View.VISIBLE:View.GONE);

        // Both branches set or clear the filter, because a recycled holder would otherwise keep
        // the grey tint of the row it showed before. Any non-zero menuBGColor tints the icon grey;
        // the color value itself is not used here.
        if(mValues.get(position).getMenuBGColor()!=0){
            holder.menuIcon.setColorFilter(ContextCompat.getColor(holder.menuIcon.getContext(),R.color.grey_500),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);
        }else {
            holder.menuIcon.clearColorFilter();
        }

      // Every CPAds row shows the same ad, the one currently held in AppConstant.currentCPAds. Its
      // name and icon therefore depend on that shared state, not on the entry.
      if(mValues.get(position).getMenuType()==MenuType.CPAds){
        holder.menuName.setText(AppConstant.currentCPAds.getAppName());
          System.out.println("Imatge ur lis ="+AppConstant.currentCPAds.getAppIcon());
          Glide.with(holder.menuIcon.getContext()).load(AppConstant.currentCPAds.getAppIcon()).into(holder.menuIcon);
      }else {
          // Other menu types take their name and icon from DashboardNavigationHandler, keyed only
          // by menu type. An ad icon still loading for this holder is cancelled first.
          Glide.clear(holder.menuIcon);
          holder.menuName.setText(DashboardNavigationHandler.getMenuName(mValues.get(position).getMenuType()));
          holder.menuIcon.setImageResource(DashboardNavigationHandler.getMenuIcon(mValues.get(position).getMenuType()));
      }

    }


    @Override
    public int getItemCount() {
        return mValues==null?0:mValues.size();
    }

    /**
     * The list is used as given and may be null; every row is redrawn.
     */
    public void setData(List<DashboardMenuEntity> mValues) {
        this.mValues = mValues;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView menuName;
        public final ImageView menuIcon;
        public final ImageView adsIcon;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            menuName = view.findViewById(R.id.tv_menuName);
            menuIcon=view.findViewById(R.id.iv_menuIcon);
            adsIcon=view.findViewById(R.id.iv_adsIcon);
            ImageView background=view.findViewById(R.id.iv_circle);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up at click time, so it comes from the list last set,
                    // not the list the holder was first bound against.
                    if(null != mListener){
                        int pos=(int)v.getTag();
                        mListener.onListFragmentInteraction(mValues.get(pos));

                    }
                }
            });
        }

    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DashboardMenuEntity item);
    }
}
