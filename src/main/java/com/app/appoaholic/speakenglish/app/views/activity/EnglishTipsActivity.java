/*
 * Shows a read-only list of English tips parsed from a JSON asset, next to a small banner ad.
 * onCreate sets the layout, binds the toolbar and ad container, and titles the toolbar. It then
 * builds the list: Gson turns the asset into tips, tips goes to the adapter, and checkForNoData
 * swaps between the list and a no-data text. The home button goes back.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.EnglishTipsEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.EnglishTipsListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class EnglishTipsActivity extends BaseActivity {

  @BindView(R.id.adsLayout)
  public LinearLayout adsLayout;
  @BindView(R.id.mainGenericToolbar)
  public Toolbar toolbar;

  public AdsHandler adsHandler;
  public List<EnglishTipsEntity> tips = null;
  public EnglishTipsListAdapter tipsAdapter = null;
  public RecyclerView tipsRecycler;
  public TextView noDataText;

  /**
   * Needs noDataText and tipsRecycler to be assigned first; a null tips (unparsed) and an empty
   * array are both treated as no data.
   */
  private void checkForNoData() {

    if (tips == null || tips.size() == 0) {
      noDataText.setVisibility(View.VISIBLE);
      tipsRecycler.setVisibility(View.GONE);
    } else {
      noDataText.setVisibility(View.GONE);
      tipsRecycler.setVisibility(View.VISIBLE);
    }

  }

  private void initActionBar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    if (toolbar != null) {
      // The title is written into a text view inside the toolbar's own layout, not through the
      // action bar title.
      TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
      toolbarTitle.setText(getResources().getString(R.string.english_tips));
    }
  }

  private void setupRecycler() {

    adsHandler = new AdsHandler(this);
    noDataText = findViewById(R.id.no_data);

    tipsRecycler = (RecyclerView) findViewById(R.id.wordRecycler);

    tipsRecycler.setHasFixedSize(true);
    tipsRecycler.setNestedScrollingEnabled(false);
    tipsRecycler.setLayoutManager(new LinearLayoutManager(this));

    // The anonymous TypeToken subclass keeps the generic List<EnglishTipsEntity> type at runtime
    // so Gson builds entity objects; a JSON null leaves tips null, which checkForNoData handles.
    tips = new Gson().fromJson(Utils.readJSONFromAsset(this, "englishtips.json"),
        new TypeToken<List<EnglishTipsEntity>>() {

        }.getType());

    adsHandler.showBannerAds(AdsType.BANNER_SMALL, adsLayout);

    checkForNoData();
    tipsAdapter = new EnglishTipsListAdapter(this, tips);
    // Tapping a tip does nothing.
    tipsAdapter.setListner(new EnglishTipsListAdapter.ItemClicked() {
      @Override
      public void onItemClick(int position) {
      }
    });
    tipsRecycler.setAdapter(tipsAdapter);

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_englishtips_list);
    // Binding must follow setContentView so adsLayout and toolbar are found before initActionBar
    // and setupRecycler use them.
    ButterKnife.bind(this);
    initActionBar();
    setupRecycler();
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
