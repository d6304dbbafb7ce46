/*
 * Hosts the podcast screens: a toolbar titled from the listening_skill string, a fragment
 * container and a small banner ad. onCreate binds the views, sets up the toolbar, puts
 * FragmentPodcastList into the container only on first creation, and then shows the ad.
 * replaceFragment stacks more fragments on top with back-stack entries. Back, or the toolbar's
 * home button, pops them until the list is left, and after that it leaves the activity.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.fragment.podcast.FragmentPodcastList;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class PodcastActivity extends AppCompatActivity {
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;
    @BindView(R.id.bottomAds)
    public LinearLayout bottomLayout;
    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (toolbar != null) {
            TextView tvTitle = toolbar.findViewById(R.id.toolbarTitle);
            tvTitle.setText(getResources().getString(R.string.listening_skill));
        }
    }
    private void initAds() {
        AdsHandler adsHandler = new AdsHandler(PodcastActivity.this);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL, bottomLayout);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast);

        // Must run before initActionBar and initAds, which read the bound toolbar and
        // bottomLayout.
        ButterKnife.bind(this);

        initActionBar();

        // The list is added with no back stack entry, so Back from it leaves the activity. A
        // re-created activity gets its list back from the fragment manager.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container,new FragmentPodcastList()).commit();

        initAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adds rather than replaces, so the fragment underneath stays attached below the new one. The
     * back-stack entry, named by fragment.toString(), lets Back remove the new fragment again, and
     * commit schedules the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {

        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.toString()).commit();
    }

}
