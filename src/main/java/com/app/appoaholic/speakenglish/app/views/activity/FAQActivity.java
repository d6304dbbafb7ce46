/*
 * Shows the FAQ page. onCreate inflates the layout, binds the toolbar, makes it the action bar
 * with an up arrow and the FAQ title, and adds FAQFragment into faqContainer. The up arrow acts
 * like the back button.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.fragment.FAQFragment;

/**
 * Hosts the FAQ page (FAQFragment) under a toolbar with a back arrow.
 */
public class FAQActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind, so it is null until onCreate has run that call.
     */
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;

    private void initActionBar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.faq));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        initActionBar();

        getSupportFragmentManager().beginTransaction().add(R.id.faqContainer, new FAQFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow's id; handled here, it closes the screen the same
            // way back does.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
