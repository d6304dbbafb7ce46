/*
 * Checks how CallRequestHandler decides whether a call may be placed. The decision combines the
 * free allowance cached under "CallRecordStatus" with Paytm purchases held in the local database.
 * Setup caches a catalogue that maps store ids to Paytm ids and empties the purchase table, so
 * each test starts with no purchase. isUserEligibleForCall returns null when the call is allowed
 * and a non-null value when it is not.
 */
package com.app.appoaholic.speakenglish.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallRequestHandlerTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A real Activity is needed because the purchase lookup and the Room database take a
        // context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two catalogue entries: featureID 1 pairs with "TalkTimeOneWeek" and featureID 2 with
        // "GenderOneWeek". Only the first unlocks calls in the tests below.
        MyApplication.getTinyDB().putString("inappListing",
                "[{\"id\":\"talktime_pack_60min\",\"featureID\":1,\"paytmID\":\"TalkTimeOneWeek\"},"
                        + "{\"id\":\"gender_subscription_weekly\",\"featureID\":2,\"paytmID\":\"GenderOneWeek\"}]");
        AppDatabase.getAppDatabase(activity).paytmRecordDAO().truncateTable();
    }

    /**
     * Fakes the allowance fetched from the server: outgoing calls left and seconds of call time
     * left.
     */
    private void fetchedAllowance(int callsLeft, long secondsLeft) {
        MyApplication.getTinyDB().putString("CallRecordStatus",
                "{\"outgoingCallCount\":" + callsLeft + ",\"remainingCallDuration\":" + secondsLeft + "}");
    }

    @Test
    public void withoutPurchaseOnlyTheFreeAllowanceDecides() {
        assertNull(CallRequestHandler.getInstance().getAnyPurchasedRecord(activity));

        // Two calls and 300 seconds left is allowed; zero calls, or zero seconds, is refused, so
        // both counts must be above zero.
        fetchedAllowance(2, 300);
        assertNull(CallRequestHandler.getInstance().isUserEligibleForCall());

        fetchedAllowance(0, 300);
        assertNotNull(CallRequestHandler.getInstance().isUserEligibleForCall());

        fetchedAllowance(2, 0);
        assertNotNull(CallRequestHandler.getInstance().isUserEligibleForCall());
    }

    @Test
    public void validTalkTimeRecordAllowsCallsWhenFreeCallsAreUsedUp() {
        PaytmRecordEntity record = new PaytmRecordEntity();
        record.setTranID("T1");
        record.setInappID("TalkTimeOneWeek");
        // A record with only a transaction id and the talk-time Paytm id is enough for
        // getAnyPurchasedRecord to report it.
        AppDatabase.getAppDatabase(activity).paytmRecordDAO().insertPaytmRecord(record);
        fetchedAllowance(0, 0);

        assertEquals("TalkTimeOneWeek", CallRequestHandler.getInstance().getAnyPurchasedRecord(activity));
        // With the allowance at 0 calls and 0 seconds, the purchase alone makes the call allowed.
        assertNull(CallRequestHandler.getInstance().isUserEligibleForCall());
    }

    @Test
    public void onlyATalkTimePurchaseUnlocksCallsAtOnce() {
        assertNull(CallRequestHandler.getInstance().getAnyPurchasedRecord(activity));
        fetchedAllowance(0, 0);

        // A gender purchase leaves calls locked; only the talk-time purchase, made on a separate
        // instance, unlocks them on the shared instance.
        new CallRequestHandler().updateCallRecordOnPaytmPurchase("GenderOneWeek");
        assertNotNull(CallRequestHandler.getInstance().isUserEligibleForCall());

        new CallRequestHandler().updateCallRecordOnPaytmPurchase("TalkTimeOneWeek");
        assertNull(CallRequestHandler.getInstance().isUserEligibleForCall());
    }
}
