/*
 * Robolectric tests of CountryListActivity, where the user picks up to five countries to leave out
 * of matchmaking and saving needs the exclude-country subscription. Each test signs in a fresh
 * user and clears the saved exclusion list. It then opens the screen through open(), which waits
 * for billing and the cached in-app listing before any interaction. tick and name scroll a row
 * into view and idle the main looper, so a view holder is bound at that position before it is
 * clicked or read. The tests cover search filtering, the five-pick cap, the subscription-gated
 * save and reset clearing the stored JSON list.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static com.app.appoaholic.speakenglish.app.views.activity.CallHistoryActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayStoreStandIn;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.CountryListAdapter;
import com.app.appoaholic.speakenglish.testing.PlayStore;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking up to five countries to leave out of matchmaking; saving them is a premium feature. */
@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // PlayStore is installed before any activity is built, so the billing client in open() has
        // it to connect to.
        PlayStore.install(app);
        // The nanoTime suffix gives each test its own account, so anything keyed by the user does
        // not carry from one test into the next.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("countries" + System.nanoTime() + "@mail.example", "secret");
        // Every test starts from an empty exclusion list; resetClearsTheSavedCountries overwrites
        // it after this.
        MyApplication.getTinyDB().putString("excludedCountries", "");
    }

    /** Opens the screen once the store is connected and the catalogue is cached, as the splash leaves it. */
    private CountryListActivity open() {
        final CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        // First wait until billing reports it is initialized; fetchInAppListing(null) then fills
        // "inappListing" in TinyDB, and the second wait holds until that string is non-empty.
        waitFor(() -> activity.bp.isInitialized());
        activity.fetchInAppListing(null);
        waitFor(() -> !MyApplication.getTinyDB().getString("inappListing").isEmpty());
        return activity;
    }

    private static void tick(CountryListActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
        // scrolling and idling first keeps the cast and click below from failing on off-screen
        // rows.
        activity.recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        ((CountryListAdapter.CartViewHolder) activity.recycler.findViewHolderForAdapterPosition(position)).clickCard.performClick();
        // Idle so the click's effects, the selection change or the max-selected toast, are applied
        // before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(CountryListActivity activity, int position) {
        activity.recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((CountryListAdapter.CartViewHolder) activity.recycler.findViewHolderForAdapterPosition(position)).orderName.getText().toString();
    }

    @Test
    public void searchNarrowsTheListAndAtMostFiveArePicked() {
        final CountryListActivity activity = open();
        // "united" narrows the list to two rows, United States then United Kingdom; the adapter
        // count is polled because the filtered result reaches the adapter after setQuery returns.
        activity.searchView.setQuery("united", false);
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals("United States", name(activity, 0));
        assertEquals("United Kingdom", name(activity, 1));

        activity.searchView.setQuery("", false);
        // Clearing the query brings back the full list of ten rows.
        waitFor(() -> activity.adapter.getItemCount() == 10);
        // Rows 0 to 5 are ticked: the first five are taken and the sixth is refused, leaving five
        // selected and the max_country_selected toast as the latest.
        for (int i = 0; i < 6; i++) {
            tick(activity, i);
        }
        assertEquals(5, activity.adapter.getSelectedCountryList().size());
        assertEquals(app.getString(R.string.max_country_selected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingWithoutThePlanOpensTheExcludeCountryPlan() {
        CountryListActivity unpaid = open();
        tick(unpaid, 1);
        // Without the subscription, save starts PremiumNewActivity with the exclude-country
        // product as inappID and stores nothing.
        unpaid.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent premium = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(PremiumNewActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("excludecountry_subscription_monthly", premium.getStringExtra("inappID"));
        assertEquals("", MyApplication.getTinyDB().getString("excludedCountries"));
    }

    @Test
    public void savingWithTheExcludeCountryPlanKeepsThePick() {
        // The purchase is registered before open so billing finds it; the wait on isSubscribed
        // holds until the activity's client reports it.
        PlayStoreStandIn.addOwnedPurchase("excludecountry_subscription_monthly");
        final CountryListActivity paid = open();
        waitFor(() -> paid.bp.isSubscribed("excludecountry_subscription_monthly"));
        // Row 1 of the unfiltered list is the country stored with code NP, as the assertion on the
        // saved JSON shows.
        tick(paid, 1);
        paid.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the plan, save finishes with RESULT_OK and writes the picks as JSON into
        // "excludedCountries".
        assertTrue(paid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
        assertTrue(MyApplication.getTinyDB().getString("excludedCountries").contains("\"code\":\"NP\""));
    }

    @Test
    public void resetClearsTheSavedCountries() {
        // Seeding one saved country before opening makes the adapter start with Nepal already
        // selected.
        MyApplication.getTinyDB().putString("excludedCountries", "[{\"name\":\"Nepal\",\"code\":\"NP\",\"selected\":true}]");
        CountryListActivity activity = open();
        assertEquals("Nepal", activity.adapter.getSelectedCountryList().get(0).getName());

        // Reset finishes the screen and empties the stored string.
        activity.findViewById(R.id.btn_reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("", MyApplication.getTinyDB().getString("excludedCountries"));
    }
}
