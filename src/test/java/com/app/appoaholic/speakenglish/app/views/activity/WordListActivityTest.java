/*
 * Runs the word screens end to end under Robolectric. It seeds the word database, opens the
 * history list and taps a row. It then builds the detail screen from the intent that tap started,
 * marks the word as a favourite and reopens the list in favourites mode. The database is the state
 * these steps share, so the favourite written by the detail screen is what the last list must read
 * back.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.WordDAO;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Word history and favourites: a word from the history opens in the detail screen, where it can be made a favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest {

    /**
     * Builds an unsaved WordEntity with a fixed type. The shown flag and the fetched date are the
     * inputs the history list is expected to filter and order by.
     */
    private static WordEntity word(String name, String date, boolean shown) {
        WordEntity word = new WordEntity();
        word.setWord(name);
        word.setType("adjective");
        word.setFetchedDate(date);
        word.setShown(shown);
        return word;
    }

    /**
     * Takes WordListActivity through create, start and resume. The "from" extra picks the list
     * mode, such as "History" or "Fav".
     */
    private static WordListActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(WordListActivity.class, intent).setup().get();
    }

    /**
     * Reads the name of the row bound at an adapter position. If that row is not laid out, the
     * holder is null and this throws.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_wordName)).getText().toString();
    }

    @Test
    public void historyWordOpensInDetailAndBecomesAFavourite() {
        // An e-mail built from System.nanoTime gives each run its own account. The sign-in task is
        // not awaited here.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("words" + System.nanoTime() + "@mail.example", "secret");
        WordDAO dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).wordDAO();
        // Clears the table first so the counts below see only these three words.
        dao.truncateTable();
        // The third word is not shown and has no fetched date.
        dao.insertWord(word("brisk", "2026-12-01", true), word("candid", "2026-12-02", true), word("diligent", null, false));

        WordListActivity history = open("History");
        RecyclerView list = history.findViewById(R.id.wordRecycler);
        // Only two rows appear, so the unshown word is expected to be left out of history.
        assertEquals(2, list.getAdapter().getItemCount());
        // The word with the earlier date sits at position 1, so history is expected newest first.
        assertEquals("brisk", name(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clickCard).performClick();
        // Runs the work the click posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the intent instead of launching it, so the detail activity is built
        // from it by hand below.
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), next.getComponent().getClassName());

        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, next).setup().get();
        assertEquals("brisk", ((TextView) detail.findViewById(R.id.tv_word)).getText().toString());
        TextView favourite = detail.findViewById(R.id.tv_favourite);
        assertEquals(detail.getString(R.string.word_add_favourite), favourite.getText().toString());
        favourite.performClick();
        assertEquals(detail.getString(R.string.word_remove_favourite), favourite.getText().toString());

        // A new list in "Fav" mode reads the flag the detail screen wrote and holds only that
        // word.
        RecyclerView favourites = open("Fav").findViewById(R.id.wordRecycler);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("brisk", name(favourites, 0));
    }
}
