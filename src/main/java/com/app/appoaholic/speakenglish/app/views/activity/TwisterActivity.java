/*
 * Hosts the tongue twister list in the container of the reused podcast layout, sets the toolbar
 * title and shows a small banner ad in the bottom strip. Fragments passed to replaceFragment are
 * stacked above the list with back stack entries, and the toolbar home button walks back through
 * them.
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
import com.app.appoaholic.speakenglish.app.views.fragment.TwisterListFragment;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class TwisterActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, which needs the field to be non-private.
     */
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;

    @BindView(R.id.bottomAds)
    public LinearLayout bottomLayout;

    /**
     * Needs the toolbar bound first; the title is written into the toolbar's own toolbarTitle
     * view, not the action bar title.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(getResources().getString(R.string.tounge_twister));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The podcast layout is reused because it provides the container, toolbar and bottomAds
        // views used here.
        setContentView(R.layout.activity_podcast);
        ButterKnife.bind(this);

        initActionBar();

        // Added without a back stack entry, so Back from this list leaves the activity. A
        // re-created activity gets its list back from the fragment manager.
        if (savedInstanceState == null) {
            TwisterListFragment pronunciationFragment = new TwisterListFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, pronunciationFragment)
                    .commitAllowingStateLoss();
        }

        initAds();
    }

    /**
     * Uses add, not replace, so the previous fragment stays in the container under the new one;
     * Back pops the entry, named by fragment.toString(). A commit made after state is saved can be
     * lost on restore.
     */
    public void replaceFragment(Fragment fragment) {

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.toString())
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Pops the top back stack entry if there is one, otherwise finishes the activity.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initAds() {
        AdsHandler adsHandler = new AdsHandler(this);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL, bottomLayout);
    }
}
