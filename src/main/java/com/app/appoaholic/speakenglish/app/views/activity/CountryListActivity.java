/*
 * Lets the user choose countries to exclude, filtering the full country list with a search box,
 * and saves the choice as JSON in TinyDB under "excludedCountries" only if the exclude-country
 * premium feature is owned. onCreate binds the toolbar and fills the list from CountryDetector.
 * The search listener is attached in onCreateOptionsMenu, because the SearchView only exists once
 * the menu is inflated. Save checks Play subscriptions and Paytm purchases and then either stores
 * the selection and returns RESULT_OK or opens PremiumNewActivity. Reset clears the stored
 * exclusions and closes.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CountryEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CountryDetector;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.CountryListAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.util.List;

public class CountryListActivity extends BaseActivity {
    @BindView(R.id.mainGenericToolbar)
    public Toolbar toolbar;
    public RecyclerView recycler;
    public TextView noDataView;
    public List<CountryEntity> countries = null;
    public CountryListAdapter adapter = null;
    public CountryDetector countryDetector;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        ButterKnife.bind(this);
        initActionBar();
        setupRecycler();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // The SearchView is the action view of the search menu item, so searchView is null until
        // this menu is created.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.search_country));
        // Must follow the searchView assignment; adapter is already set by setupRecycler during
        // onCreate.
        setListeners();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            // Consumed with no action; the search field itself is the item's action view.
            case R.id.action_search: {

                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * void checkForNoData
     * used to check for empty list and shows the no data view
     */
    private void checkForNoData() {
        if (countries == null || countries.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * void initActionBar
     * For initializeing action bar.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.select_country));
    }


    /**
     * method used to set listener
     */
    private void setListeners() {

        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke re-filters the adapter; returning false leaves the
                        // SearchView's default handling in place.
                        adapter.getFilter().filter(newText);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }
                }
        );
    }

    public PaymentHandler paymentHandler;

    /**
     * void setupRecycler
     * for initializing the list view with adapter
     */
    private void setupRecycler() {
        // bp is inherited and may be null; owned purchases are loaded here, before onSaveClick
        // checks bp.isSubscribed.
        if (bp != null)
            bp.loadOwnedPurchasesFromGoogle();
        paymentHandler = new PaymentHandler(CountryListActivity.this);
        noDataView = findViewById(R.id.no_data);
        recycler = findViewById(R.id.countryRecycler);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        countryDetector = new CountryDetector(this);
        // The full list is loaded before checkForNoData, so the empty view shows only if
        // CountryDetector returns no countries.
        countries = countryDetector.getAllCountryList();
        checkForNoData();
        adapter = new CountryListAdapter(this, countries);
        // Item clicks do nothing here; the save action reads the selection from
        // adapter.getSelectedCountryList().
        adapter.setListner(new CountryListAdapter.ItemClicked() {
            @Override
            public void onItemClick(int ID) {

            }
        });
        recycler.setAdapter(adapter);
    }

    @OnClick(R.id.btn_reset)
    public void onReset() {
        // An empty string means no exclusions, the same value onSaveClick stores when nothing is
        // selected.
        MyApplication.getTinyDB().putString("excludedCountries", "");
        // Reloads the full list only if one was loaded, then refreshes the adapter before the
        // screen closes.
        if (countries != null)
            countries = countryDetector.getAllCountryList();
        if (adapter != null)
            adapter.setData(countries);
        finish();
    }

    @OnClick(R.id.btn_save)
    public void onSaveClick() {
        // Premium features tied to the exclude-country feature ID; if there are none, the loop
        // below is skipped and the user stays unsubscribed.
        List<PremiumFeatureEntity> features = getPremiumFeatures(InAppConstants.FeatureID.EXCLUDECOUNTRY.getValue());
        boolean isSubscribed = false;
        if (features.size() > 0) {
            for (PremiumFeatureEntity entity : features) {
                // One matching Play subscription or one valid Paytm purchase among the features is
                // enough.
                if (bp.isSubscribed(entity.getId()) || paymentHandler.isValidPaytmInapp(entity.getPaytmID()) != null) {
                    isSubscribed = true;
                    break;
                }
            }
        }
        // AppConstant.isThisMe grants access regardless of purchases.
        if (AppConstant.isThisMe)
            isSubscribed = true;

        if (isSubscribed) {
            // Stores "" when nothing is selected, otherwise the selected countries serialized to
            // JSON by Gson.
            MyApplication.getTinyDB().putString("excludedCountries", adapter.getSelectedCountryList().size() > 0 ? new Gson().toJson(adapter.getSelectedCountryList()) : "");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(CountryListActivity.this, PremiumNewActivity.class);
            // The first feature's ID is passed as "inappID" when at least one feature exists.
            if (features.size() > 0) {
                intent.putExtra("inappID", features.get(0).getId());
            }
            startActivity(intent);
        }

        // The CountrySave event is logged on every save tap, whether or not anything was stored;
        // getUid is null when no user is signed in.
        Bundle params = new Bundle();
        params.putString("userid", FirebaseAuth.getInstance().getUid());
        MyApplication.getAnalytics().logEvent("CountrySave", params);
    }
}
