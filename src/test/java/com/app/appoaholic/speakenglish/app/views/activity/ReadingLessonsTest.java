/*
 * Checks three reading screens that fill their lists from bundled asset files: English tips, daily
 * conversation and the grammar topics. Each test builds the activity, then checks its
 * RecyclerView's item count or the text of the first row. The grammar test follows each of the
 * first three topics from its click to the intent it starts. It then builds GrammerLessonActivity
 * from that intent, so the extras the topic list sets decide which lesson list loads.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reading screens fed by the bundled assets: English tips, daily conversation, and the grammar topics.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingLessonsTest {

    /**
     * Runs before every test; idling lets callbacks the sign-in posts to the main looper run
     * before any activity is built.
     */
    @Before
    public void signIn() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("reader" + System.nanoTime() + "@mail.example", "secret");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the text of one view inside the row at position; the row must already be laid out,
     * otherwise the holder lookup gives null, so the tests only ask for position 0 or for rows
     * visible after setup.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void englishTipsShowTheTipsFile() {
        EnglishTipsActivity tips = Robolectric.buildActivity(EnglishTipsActivity.class).setup().get();
        RecyclerView list = tips.findViewById(R.id.wordRecycler);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Think in English", text(list, 0, R.id.tv_tips_title));
    }

    @Test
    public void dailyConversationShowsTheConversationFile() {
        // The "from" extra "conversation" makes the same lesson activity load the conversation
        // file instead of a grammar part.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrammerLessonActivity.class).putExtra("from", "conversation");
        GrammerLessonActivity lesson = Robolectric.buildActivity(GrammerLessonActivity.class, intent).setup().get();
        RecyclerView list = lesson.findViewById(R.id.grammerList);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Meeting someone new", text(list, 0, R.id.tv_title));
    }

    /** Each grammar topic opens the lesson list of its part of grammer.json. */
    @Test
    public void grammarTopicsOpenTheirLessons() {
        GrammerActivity grammar = Robolectric.buildActivity(GrammerActivity.class).setup().get();
        RecyclerView topics = grammar.findViewById(R.id.grammerList);
        // The expected first lesson of topics 0, 1 and 2, in the topic list's order.
        String[] firstLessons = {"Simple Present", "Simple present becomes simple past", "Break the ice"};
        for (int i = 0; i < firstLessons.length; i++) {
            topics.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.clickCard).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // intent of its own click.
            Intent next = shadowOf(grammar).getNextStartedActivity();
            assertEquals(GrammerLessonActivity.class.getName(), next.getComponent().getClassName());
            // Building from the captured intent passes along the extras the topic row set.
            GrammerLessonActivity lesson = Robolectric.buildActivity(GrammerLessonActivity.class, next).setup().get();
            assertEquals(firstLessons[i], text((RecyclerView) lesson.findViewById(R.id.grammerList), 0, R.id.tv_title));
        }
    }
}
