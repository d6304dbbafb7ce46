/*
 * Shows a scrolling list of grammar topics, a small banner ad under it, and a toolbar whose title
 * comes from a string resource. onCreate inflates the layout, binds the views, and then sets up
 * the toolbar, the list and the ad in that order. Each setup step uses fields filled by the
 * binding, so none can run before ButterKnife.bind. The list contents come from
 * GrammerListAdapter, which is built with this activity as its context.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.adapters.GrammerListAdapter;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class GrammerActivity extends AppCompatActivity {


    @BindView(R.id.grammerList)
    public RecyclerView grammerList;

    @BindView(R.id.bottomAds)
    public LinearLayout bottomLayout;

    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;

    private void initActionBar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (toolbar != null) {
            TextView titleText = toolbar.findViewById(R.id.toolbarTitle);
            titleText.setText(getResources().getString(R.string.basic_grammer));
        }


    }

    private void initAds() {
        // The banner goes inside bottomLayout, the container bound from the bottomAds id.
        new AdsHandler(this).showBannerAds(AdsType.BANNER_SMALL, bottomLayout);
    }

    private void initRecycler() {

        // A fixed size lets the list skip re-measuring itself when items change, and turning off
        // nested scrolling keeps an enclosing scroll parent from taking over its scroll.
        grammerList.setHasFixedSize(true);
        grammerList.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        grammerList.setLayoutManager(linearLayoutManager);
        // The adapter decides the items itself; this screen passes only the context.
        GrammerListAdapter grammerListAdapter = new GrammerListAdapter(this);
        grammerList.setAdapter(grammerListAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammer);
        ButterKnife.bind(this);
        initActionBar();
        initRecycler();
        initAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button acts like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
