/*
 * Shows one word's detail through the FragmentWord declared in its layout, passing the "from" and
 * "currentPos" extras to refreshView; the toolbar home button acts like Back.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.fragment.FragmentWord;

public class WordDetailActivity extends AppCompatActivity {

    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        ButterKnife.bind(this);

        initActionBar();

        // The fragment comes from the layout, so it exists once setContentView returns; the Intent
        // must carry extras, as WordListActivity's item click supplies, or getExtras() returns
        // null.
        FragmentWord fragmentWord = (FragmentWord) getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        fragmentWord.refreshView(getIntent().getExtras().getString("from"), getIntent().getExtras().getInt("currentPos"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
