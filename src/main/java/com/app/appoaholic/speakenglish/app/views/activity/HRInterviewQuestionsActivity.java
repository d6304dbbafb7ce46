/*
 * Shows a scrolling list of HR interview questions, a small banner ad below it, and a toolbar
 * titled from a string resource. onCreate inflates the layout, binds the views, and then sets up
 * the toolbar, the list and the ad in that order. Each step uses fields filled by the binding. The
 * questions come from QuestionListAdapter, which is built with this activity as its context.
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
import com.app.appoaholic.speakenglish.app.views.adapters.QuestionListAdapter;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class HRInterviewQuestionsActivity extends AppCompatActivity {


    /**
     * The list is bound from the layout's grammerList id, under a question-list field name.
     */
    @BindView(R.id.grammerList)
    public RecyclerView questionListView;

    @BindView(R.id.bottomAds)
    public LinearLayout bottomLayout;

    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;

    private void initActionBar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (toolbar != null) {
            TextView titleText = toolbar.findViewById(R.id.toolbarTitle);
            titleText.setText(getResources().getString(R.string.hr_interview));
        }


    }

    private void initAds() {
        // The banner goes inside bottomLayout, the container bound from the bottomAds id.
        new AdsHandler(this).showBannerAds(AdsType.BANNER_SMALL, bottomLayout);
    }

    private void initRecycler() {

        // A fixed size skips re-measuring when items change, and turning off nested scrolling
        // keeps an enclosing scroll parent from taking over the list's scroll.
        questionListView.setHasFixedSize(true);
        questionListView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        questionListView.setLayoutManager(linearLayoutManager);
        QuestionListAdapter questionListAdapter = new QuestionListAdapter(this);
        questionListView.setAdapter(questionListAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrquestions);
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
