package com.app.appoaholic.speakenglish.learnscratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.app.views.activity.*;
import com.app.appoaholic.speakenglish.dailyquiz.views.activity.QuizActivity;
import com.app.appoaholic.speakenglish.games.views.activity.GameMenuActivity;
import com.app.appoaholic.speakenglish.games.views.activity.GamePuzzleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Scratch smoke run of the learn screens (temporary, removed after the check). */
@RunWith(RobolectricTestRunner.class)
public class LearnSmokeScratchTest {

    private void run(Class<? extends Activity> type, String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (from != null) intent.putExtra("from", from);
        try {
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            StringBuilder sb = new StringBuilder();
            dump(a.getWindow().getDecorView(), sb);
            System.out.println("SMOKE OK " + type.getSimpleName() + " " + from + " :: " + sb);
        } catch (Throwable t) {
            System.out.println("SMOKE FAIL " + type.getSimpleName() + " " + from + " :: " + t);
            t.printStackTrace(System.out);
        }
    }

    private void dump(View v, StringBuilder sb) {
        if (v instanceof RecyclerView) sb.append("[RV ").append(((RecyclerView) v).getAdapter() == null ? "null" : ((RecyclerView) v).getAdapter().getItemCount()).append("] ");
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) sb.append('"').append(((TextView) v).getText().toString().replace('\n', ' ')).append("\" ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void smoke() {
        //run(GrammerActivity.class, null);
        //run(GrammerLessonActivity.class, "Tense Overview");
        //run(GrammerLessonActivity.class, "Speech");
        //run(GrammerLessonActivity.class, "Popular Idioms");
        //run(GrammerLessonActivity.class, "conversation");
        //run(HRInterviewQuestionsActivity.class, null);
        //run(HRQuestionDetailActivity.class, "7.Why should I hire you?");
        //run(EnglishTipsActivity.class, null);
        //run(TwisterActivity.class, null);
        //run(PodcastActivity.class, null);
        //run(WordListActivity.class, "History");
        run(QuizActivity.class, null);
        //run(GameMenuActivity.class, null);
        //run(GamePuzzleActivity.class, null);
    }
}
