/*
 * Walks the HR interview question list end to end under Robolectric. It signs in, builds the list
 * activity and, for each of the 65 rows, reads the title and taps the card. It then builds the
 * detail activity from the intent the tap started. Each detail's WebView must load a URL under the
 * interview/hr asset folder, and that asset must open and yield a byte. Collecting the URLs into a
 * set checks that no two questions share a page.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * HR interview questions: every question of the list opens its own answer page from assets/interview/hr.
 */
@RunWith(RobolectricTestRunner.class)
public class HRInterviewQuestionsActivityTest {

    @Test
    public void everyQuestionOpensItsAnswerPage() throws Exception {
        // The sign-in task is not awaited, and the nanoTime suffix gives every run a distinct
        // address.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("candidate" + System.nanoTime() + "@mail.example", "secret");
        HRInterviewQuestionsActivity questions = Robolectric.buildActivity(HRInterviewQuestionsActivity.class).setup().get();
        RecyclerView list = questions.findViewById(R.id.grammerList);
        int count = list.getAdapter().getItemCount();
        assertEquals(65, count);
        Set<String> pages = new HashSet<>();
        for (int i = 0; i < count; i++) {
            // Scrolling and then idling the main looper lets RecyclerView lay out the row, so
            // findViewHolderForAdapterPosition does not return null for rows below the first
            // screen.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            String title = ((TextView) row.itemView.findViewById(R.id.tv_wordName)).getText().toString();
            row.itemView.findViewById(R.id.clickCard).performClick();
            // Robolectric records started activities instead of launching them; taking the intent
            // here also removes it, so the next row's tap is read fresh.
            Intent next = shadowOf(questions).getNextStartedActivity();
            assertEquals(title, next.getStringExtra("from"));

            HRQuestionDetailActivity detail = Robolectric.buildActivity(HRQuestionDetailActivity.class, next).setup().get();
            String url = shadowOf((WebView) detail.findViewById(R.id.wv_questionDetail)).getLastLoadedUrl();
            assertTrue(title, url != null && url.startsWith("file:///android_asset/interview/hr/"));
            try (InputStream page = detail.getAssets().open(url.substring("file:///android_asset/".length()))) {
                // read() returns -1 only at the end of the stream, so an empty page fails here.
                assertTrue(page.read() >= 0);
            }
            pages.add(url);
        }
        // 65 distinct URLs for 65 rows means each question has a page of its own.
        assertEquals(65, pages.size());
    }
}
