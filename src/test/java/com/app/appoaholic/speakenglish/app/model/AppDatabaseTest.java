/*
 * Checks two Room DAOs from AppDatabase using the Robolectric application context. The word table
 * is tested for insert, favourite and by-date queries. The Paytm record table is tested through
 * PaymentHandler.isValidPaytmInapp, the lookup the premium checks use. Each test truncates its
 * table first, so rows left by other tests do not change the counts.
 */
package com.app.appoaholic.speakenglish.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordDAO;
import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The splash parses vocabulary.json and inserts it on every start: the words stay single rows
     * and the DAO queries read them back.
     */
    @Test
    public void vocabularyLoadedOnEveryStartIsStoredOnceAndReadBack() {
        // Two words, parsed with Gson as the splash would parse them; only the second is marked as
        // a favourite.
        List<WordEntity> words = new Gson().fromJson(
                "[{\"word\":\"brisk\",\"type\":\"adjective\",\"fetchedDate\":\"2026-12-01\"},"
                        + "{\"word\":\"candid\",\"type\":\"adjective\",\"fetchedDate\":\"2026-12-02\",\"isFavourite\":true}]",
                new TypeToken<List<WordEntity>>() {
                }.getType());
        WordDAO dao = AppDatabase.getAppDatabase(context).wordDAO();
        // Starting from an empty table makes the counts below depend only on this test.
        dao.truncateTable();

        dao.insertAllWord(words);
        // Inserting the same list a second time must not add rows: the table still holds 2
        // afterwards.
        dao.insertAllWord(words);

        assertEquals(2, dao.getAll().size());
        // Querying favourites with true returns only the word marked isFavourite.
        List<WordEntity> favourites = dao.getAllFavourites(true);
        assertEquals(1, favourites.size());
        assertEquals("candid", favourites.get(0).getWord());
        // getTodaysData matches on fetchedDate, so the first word's date returns that word.
        assertEquals("brisk", dao.getTodaysData("2026-12-01").getWord());
        // A date with no word gives null rather than an empty entity.
        assertNull(dao.getTodaysData("2026-12-03"));
    }

    /**
     * The Paytm check behind every premium gate (PaymentHandler.isValidPaytmInapp): a stored record
     * is found by its product id, another product is not, and the refetch's truncate drops it.
     */
    @Test
    public void paytmRecordIsFoundByProductIdUntilTruncated() {
        // PaymentHandler only needs an Activity here, so the activity is built but not set up.
        PaymentHandler paymentHandler = new PaymentHandler(Robolectric.buildActivity(Activity.class).get());
        PaytmRecordDAO dao = AppDatabase.getAppDatabase(context).paytmRecordDAO();
        dao.truncateTable();
        PaytmRecordEntity record = new PaytmRecordEntity();
        record.setTranID("T1");
        record.setInappID("GenderOneWeek");
        // 604800 seconds is 7 * 24 * 60 * 60, one week.
        record.setValidityDuration(604800);
        dao.insertPaytmRecord(record);

        assertEquals("T1", paymentHandler.isValidPaytmInapp("GenderOneWeek").getTranID());
        assertEquals(604800, paymentHandler.isValidPaytmInapp("GenderOneWeek").getValidityDuration());
        // The lookup is by product id, so a different product finds nothing even while a record is
        // stored.
        assertNull(paymentHandler.isValidPaytmInapp("RemoveAdsOneYear"));

        dao.truncateTable();
        // After truncation the same lookup returns null, as it would after a refetch.
        assertNull(paymentHandler.isValidPaytmInapp("GenderOneWeek"));
    }
}
