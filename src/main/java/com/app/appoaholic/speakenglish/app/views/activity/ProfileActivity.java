/*
 * Same flow as the FAQ screen, but on BaseActivity and with ProfileFragmentV2 in profileContainer.
 * The title goes into a TextView inside the toolbar rather than the action bar title. The up arrow
 * behaves like back.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.fragment.ProfileFragmentV2;

/**
 * The profile and settings screen opened from the dashboard's toolbar icon and drawer: the
 * profile tab's fragment under its own toolbar.
 */
public class ProfileActivity extends BaseActivity {
    /**
     * Bound in onCreate by ButterKnife; null before that.
     */
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;

    private void initActionBar() {
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar above; otherwise getSupportActionBar returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Looked up inside the toolbar, so activity_profile's toolbar must contain a toolbarTitle
        // view.
        TextView titleText = toolbar.findViewById(R.id.toolbarTitle);
        titleText.setText(getResources().getString(R.string.profile));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must come after setContentView so the toolbar exists to bind.
        ButterKnife.bind(this);

        initActionBar();

        // The fragment renders the whole profile page; the activity adds only the toolbar and the
        // back handling.
        getSupportFragmentManager().beginTransaction().add(R.id.profileContainer, new ProfileFragmentV2()).commit();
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
}
