/*
 * Checks the Remove-Ads tile in the Learn page's "more" grid, for a user who still has ads and for
 * one with a matching payment record. Setup caches an in-app listing that ties the store product
 * to its payment id and empties the local payment-record table. It then builds the dashboard and
 * drains the activities it started, so the next started intent comes from the tile. tapRemoveAds
 * clicks the tile at position 3 and idles; the outcome is either an offer dialog that leads to
 * PremiumNewActivity or a toast.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordEntity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.app.appoaholic.speakenglish.testing.PlayStore;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Learn tab's Remove-Ads tile: the plan for those who have ads, a note for those who removed them. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTileTest {

    private DashboardNew dashboard;

    @Before
    public void openLearnTab() {
        PlayStore.install(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithEmailAndPassword("viewer" + System.nanoTime() + "@mail.example", "secret");
        // the listing as the app caches it after fetching the catalogue
        MyApplication.getTinyDB().putString("inappListing",
                "[{\"id\":\"removeads_subscription_yearly\",\"featureID\":5,\"paytmID\":\"RemoveAdsOneYear\"}]");
        // With no payment records, the first test sees a user who still has ads.
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).paytmRecordDAO().truncateTable();
        shadowOf(Looper.getMainLooper()).idle();
        dashboard = Robolectric.buildActivity(DashboardNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes one intent per call, so this loop empties the queue.
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // screens the dashboard opened for itself
        }
    }

    private void tapRemoveAds() {
        LearnFragment learn = (LearnFragment) dashboard.dashboardViewpagerAdapter.fragments.get(1);
        RecyclerView more = learn.getView().findViewById(R.id.rv_more);
        // Position 3 is the Remove-Ads tile only while no cross-promotion ad is current; with one,
        // that slot holds the promotion tile.
        more.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheRemoveAdsPlan() {
        tapRemoveAds();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The tap shows an offer dialog, and its get-it-now button opens the plan screen.
        offer.findViewById(R.id.ln_getitNow).performClick();

        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PremiumNewActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the store product id from the cached listing, not the payment id.
        assertEquals("removeads_subscription_yearly", next.getStringExtra("inappID"));
    }

    @Test
    public void validRemoveAdsRecordSaysItIsActive() {
        PaytmRecordEntity record = new PaytmRecordEntity();
        record.setTranID("T1");
        // The record's in-app id equals the listing's payment id, so it counts as a Remove-Ads
        // purchase.
        record.setInappID("RemoveAdsOneYear");
        AppDatabase.getAppDatabase(dashboard).paytmRecordDAO().insertPaytmRecord(record);

        tapRemoveAds();

        // Instead of the offer dialog, the tile shows only the already-activated toast.
        assertEquals(dashboard.getString(R.string.already_activated), ShadowToast.getTextOfLatestToast());
    }
}
