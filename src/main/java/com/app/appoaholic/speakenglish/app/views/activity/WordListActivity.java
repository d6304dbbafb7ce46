/*
 * Lists the saved favourite or history words, chosen by the "from" extra, in a vertical
 * RecyclerView, or a no-data view when there are none. Tapping a row opens WordDetailActivity with
 * the same "from" value and the row position.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.WordListAdapter;

import java.util.List;

public class WordListActivity extends BaseActivity {

    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;

    /**
     * Found by findViewById in setupRecycler rather than bound by ButterKnife.
     */
    public TextView noDataView;
    public RecyclerView wordRecycler;
    /**
     * Stays null when "from" is neither "Fav" nor "History".
     */
    public List<WordEntity> wordList = null;

    public WordListAdapter wordAdapter = null;

    /**
     * A null or empty list shows the no-data view and hides the recycler; otherwise the reverse.
     */
    private void checkForNoData () {
        if (wordList != null && wordList.size() != 0) {
            noDataView.setVisibility(View.GONE);
            wordRecycler.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            wordRecycler.setVisibility(View.GONE);
        }
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(getResources().getString(R.string.vocabulary));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        ButterKnife.bind(this);

        initActionBar();

        setupRecycler();
    }

    private void setupRecycler() {

        noDataView = findViewById(R.id.no_data);
        wordRecycler = findViewById(R.id.wordRecycler);
        // Fixed size tells the recycler that adapter changes do not alter its own size, and nested
        // scrolling is turned off for it.
        wordRecycler.setHasFixedSize(true);
        wordRecycler.setNestedScrollingEnabled(false);
        wordRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Requires extras with a "from" string; the match ignores case, so "fav" or "HISTORY" also
        // work, and the DAO is queried on the main thread.
        String from = getIntent().getExtras().getString("from");
        if (from.equalsIgnoreCase("Fav")) {
            wordList = AppDatabase.getAppDatabase(getApplicationContext()).wordDAO().getAllFavourites(true);
        } else if (from.equalsIgnoreCase("History")) {
            wordList = AppDatabase.getAppDatabase(getApplicationContext()).wordDAO().getAllHistory(true);
        }

        checkForNoData();

        // The adapter receives the list as loaded, which can be null.
        wordAdapter = new WordListAdapter(this, wordList);
        wordAdapter.setListner(new WordListAdapter.ItemClicked() {
            @Override
            public void onItemClick(int currentPos) {
                Intent intent = new Intent(WordListActivity.this, WordDetailActivity.class);
                // The detail screen gets the same source and the tapped position, both read by
                // WordDetailActivity.
                intent.putExtra("from", from);
                intent.putExtra("currentPos", currentPos);
                startActivity(intent);
            }
        });
        wordRecycler.setAdapter(wordAdapter);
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
