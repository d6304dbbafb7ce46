/*
 * Checks how the dashboard's third page picks its word of the day from the local word table. Each
 * test empties the table and inserts words marked shown or unseen, favourite or not. It then
 * builds a fresh dashboard and reads the word in tv_word. Sign-in happens before any dashboard is
 * built, and the main looper is idled after each step so queued work finishes before anything is
 * read.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.WordDAO;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dashboard's word-of-the-day tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentWordTest {

    /**
     * Word table of the app database; it is emptied before each test, so only the words a test
     * inserts can be picked.
     */
    private WordDAO dao;

    @Before
    public void signIn() {
        // The nanoTime suffix gives each run its own address; idling afterwards lets the sign-in
        // complete before the database and dashboard are touched.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("daily" + System.nanoTime() + "@mail.example", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).wordDAO();
        // With the table cleared, the insertion order below is the only order the tab can choose
        // from.
        dao.truncateTable();
    }

    /**
     * Builds a noun entry: a shown word gets a fetched date, while an unseen one keeps a null
     * date, as if never fetched.
     */
    private static WordEntity word(String name, boolean shown, boolean favourite) {
        WordEntity word = new WordEntity();
        word.setWord(name);
        word.setType("noun");
        word.setFetchedDate(shown ? "2000-01-01" : null);
        word.setShown(shown);
        word.setFavourite(favourite);
        return word;
    }

    private String wordOfTheDay() {
        // Builds a new dashboard on every call, so calling this twice checks that the choice holds
        // across a second build.
        DashboardNew dashboard = Robolectric.buildActivity(DashboardNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 is the dashboard's third page, the word tab.
        FragmentWord tab = (FragmentWord) dashboard.dashboardViewpagerAdapter.fragments.get(2);
        return ((TextView) tab.getView().findViewById(R.id.tv_word)).getText().toString();
    }

    @Test
    public void firstUnseenWordBecomesTodaysAndJoinsTheHistory() {
        dao.insertWord(word("brisk", true, false), word("candid", false, false), word("diligent", false, false));

        // brisk is already shown, so the first unseen word in insertion order, candid, is chosen;
        // the second build shows candid again instead of moving on to diligent.
        assertEquals("candid", wordOfTheDay());
        assertEquals("candid", wordOfTheDay());
        // Two history entries: brisk from before and candid from today; diligent was never taken.
        assertEquals(2, dao.getAllHistory(true).size());
    }

    @Test
    public void whenEveryWordWasShownANonFavouriteComesRoundAgain() {
        dao.insertWord(word("brisk", true, true), word("candid", true, false));

        // Both words are shown and brisk is a favourite, so candid, the only non-favourite, is the
        // one shown again.
        assertEquals("candid", wordOfTheDay());
    }
}
