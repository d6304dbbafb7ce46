/*
 * Drives QuizActivity under Robolectric against BackendServer, whose quizClock each test fixes to
 * a chosen day and time so the backend decides whether the quiz is open, closed, already played or
 * showing winners. setUp signs in a new user, idles the main looper until sign-in completes,
 * copies that user's ID token into AppConstant.USER_TOKEN and registers the ticker sound with
 * ShadowMediaPlayer. tearDown returns the clock to the system zone. Helpers open the activity at a
 * given time and wait for one of its three dashboard layouts, press play, pick an answer and find
 * the result dialog. Several tests then reopen later the same day to see how the backend recorded
 * the play.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.dailyquiz.modal.QuestionEntity;
import com.app.appoaholic.speakenglish.dailyquiz.views.fragment.QuizDashboardFragment;
import com.app.appoaholic.speakenglish.dailyquiz.views.fragment.QuizFragment;
import com.app.appoaholic.speakenglish.dailyquiz.views.fragment.QuizInfoFragment;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backendstandin.BackendServer;

/** Today's quiz, from its dashboard through the question to the result, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private Application app;
    /**
     * Set by open and replaced on each call, so a test can pause, stop, destroy or recreate the
     * activity it opened last.
     */
    private ActivityController<QuizActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.start();
        // The nanoTime suffix gives every test its own e-mail, so no two tests sign in as the same
        // user.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("player" + System.nanoTime() + "@mail.example", "secret");
        // Sign-in completes through the main looper, so the looper is idled before getCurrentUser
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getResult is called without waiting, so the token task must already be complete at this
        // point.
        AppConstant.USER_TOKEN = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        // the ticker sound, as Robolectric's player must know it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.ticker)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // open replaces quizClock with a fixed clock; resetting it here keeps the frozen time from
        // reaching later tests.
        BackendServer.quizClock = Clock.systemDefaultZone();
    }

    /** Opens the quiz (each test on its own day, so winners don't mix) and waits for today's state. */
    private QuizActivity open(int day, int hour, int minute) {
        // Fixed in UTC, so open(2, 12, 0) makes every time the backend reads noon of day 2, until
        // something replaces quizClock.
        BackendServer.quizClock = Clock.fixed(LocalDateTime.of(2026, 3, day, hour, minute).toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
        controller = Robolectric.buildActivity(QuizActivity.class).setup();
        final QuizActivity activity = controller.get();
        // Any of the three layouts shows that today's state has been applied; waitFor fails the
        // test after 10 seconds otherwise.
        waitFor(() -> shown(activity, R.id.quizAviliableLayout) || shown(activity, R.id.messageLayout) || shown(activity, R.id.winnerLayout));
        return activity;
    }

    private static boolean shown(QuizActivity activity, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as not shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls instead of idling once, because the condition can wait on work the looper alone does
     * not finish. Each round idles the main looper so posted callbacks run, then sleeps 10 ms, and
     * the test fails with "timed out" after 10 seconds of wall time.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Play now: the question first, its options after the pause. */
    private QuizFragment play(QuizActivity activity) {
        click(activity.findViewById(R.id.tv_playNow));
        // The fragment is looked up by its class's toString, the tag it is added under.
        QuizFragment quiz = (QuizFragment) activity.getSupportFragmentManager().findFragmentByTag(QuizFragment.class.toString());
        assertEquals(0, quiz.answerRV.getAdapter().getItemCount());
        // Idles 4.5 s of looper time, not wall time; the list must go from no options to four
        // across this pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(4, quiz.answerRV.getAdapter().getItemCount());
        return quiz;
    }

    /**
     * Taps the first option that equals the answer (right) or differs from it (wrong). If no
     * option fits, nothing is tapped and the method returns quietly.
     */
    private static void choose(QuizFragment quiz, boolean right) {
        QuestionEntity question = quiz.quizResponse.getQuestionDetail();
        RecyclerView options = quiz.answerRV;
        for (int i = 0; i < question.getOptions().size(); i++) {
            if (question.getOptions().get(i).equals(question.getAnswer()) == right) {
                // findViewHolderForAdapterPosition gives null for a row that is not laid out, so
                // the chosen option must be on screen.
                View row = options.findViewHolderForAdapterPosition(i).itemView;
                // Checks that the row at index i shows option i, so the adapter keeps the
                // question's option order.
                assertEquals(question.getOptions().get(i), text(row, R.id.tv_answer));
                click(row);
                return;
            }
        }
    }

    /** The result dialog once it shows: its title and body. */
    private static View resultDialog() {
        // A one-slot array lets the lambda hand back the view it found.
        final View[] found = new View[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The result dialog is told apart from other shown dialogs by its tv_unlocktitle
                // view.
                if (dialog.isShowing() && dialog.findViewById(R.id.tv_unlocktitle) != null) {
                    // The root view of the button holds the whole dialog layout, so the title,
                    // body and button can all be found from it.
                    found[0] = dialog.findViewById(R.id.ln_getitNow).getRootView();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void quizCardAsksToEnrollOnceThenOpensTheQuiz() {
        // Starts on the dashboard instead of QuizActivity, because the enrol dialog comes from the
        // dashboard's quiz card.
        ActivityController<DashboardNew> controller = Robolectric.buildActivity(DashboardNew.class).setup();
        DashboardNew dashboard = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // what the practice page starts on its own is not under test here
        while (shadowOf(dashboard).getNextStartedActivity() != null) ;

        // The first tap shows a dialog instead of starting the quiz; its button closes the dialog
        // and starts QuizActivity.
        click(dashboard.findViewById(R.id.quizLayout));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        Dialog enroll = ShadowDialog.getLatestDialog();
        click(enroll.findViewById(R.id.ln_getitNow));
        assertFalse(enroll.isShowing());
        assertEquals(QuizActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        click(dashboard.findViewById(R.id.quizLayout));
        // assertSame shows that the second tap created no new dialog, yet the quiz starts straight
        // away.
        assertSame(enroll, ShadowDialog.getLatestDialog());
        assertEquals(QuizActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // This test builds its own controller and leaves the field unset, so it tears the activity
        // down here.
        controller.pause().stop().destroy();
    }

    @Test
    public void rightAnswerIsSentThenShownAsRightAndAmongTheWinners() {
        QuizActivity activity = open(2, 12, 0);
        assertTrue(shown(activity, R.id.quizAviliableLayout));
        QuizFragment quiz = play(activity);
        // The ticker plays while the options are up; the check after the answer shows it stops
        // once the result dialog appears.
        assertTrue(quiz.ringtonePlayer.isPlaying());

        choose(quiz, true);
        View dialog = resultDialog();
        assertEquals(app.getString(R.string.congratulation_title), text(dialog, R.id.tv_unlocktitle));
        assertFalse(quiz.ringtonePlayer.isPlaying());
        click(dialog.findViewById(R.id.ln_getitNow));
        // The dialog's button finishes the activity.
        assertTrue(activity.isFinishing());

        // Half an hour later the same user gets the played-correct message in place of the play
        // button.
        QuizActivity again = open(2, 12, 30);
        assertEquals(app.getString(R.string.quiz_played_correct), text(again.getWindow().getDecorView(), R.id.tv_title_close));
        QuizActivity evening = open(2, 23, 0);
        RecyclerView winners = evening.findViewById(R.id.rv_winnerList);
        // Every test plays on its own day, so this user's play is the only winner listed for day
        // 2.
        assertEquals(1, winners.getAdapter().getItemCount());
        assertEquals("Anonymous", text(winners.findViewHolderForAdapterPosition(0).itemView, R.id.tv_winnerName));
    }

    @Test
    public void wrongAnswerIsHardLuckAndShownAsWrong() {
        QuizFragment quiz = play(open(3, 12, 0));
        choose(quiz, false);
        View dialog = resultDialog();
        assertEquals(app.getString(R.string.hard_luck), text(dialog, R.id.tv_unlocktitle));
        // The wrong-answer body is formatted with the right answer.
        assertEquals(app.getString(R.string.answer_wrong_mesz, quiz.quizResponse.getQuestionDetail().getAnswer()), text(dialog, R.id.tense_name));

        QuizActivity again = open(3, 12, 30);
        assertEquals(app.getString(R.string.quiz_played_wrong), text(again.getWindow().getDecorView(), R.id.tv_title_close));
    }

    @Test
    public void beforeOpeningAndBeforeTheResultsThereIsNothingToPlay() {
        // The test expects "not started" at 00:01 and "results not published" at 22:10, and no
        // play layout at either time.
        QuizActivity early = open(4, 0, 1);
        assertEquals(app.getString(R.string.quiz_not_started), text(early.getWindow().getDecorView(), R.id.tv_title_close));
        assertFalse(shown(early, R.id.quizAviliableLayout));

        QuizActivity late = open(4, 22, 10);
        assertEquals(app.getString(R.string.quiz_result_notpublished), text(late.getWindow().getDecorView(), R.id.tv_title_close));
        assertFalse(shown(late, R.id.quizAviliableLayout));
    }

    @Test
    public void runningOutOfTimeDisqualifies() {
        QuizFragment quiz = play(open(5, 12, 0));
        // as if the 15 seconds had nearly run out: the ticker's next tick ends it
        quiz.elapsedTicks = 149;
        // Nothing is tapped: the ticker alone, run by the idling inside resultDialog's wait, must
        // bring up the dialog.
        View dialog = resultDialog();
        assertEquals(app.getString(R.string.hard_luck), text(dialog, R.id.tv_unlocktitle));
        assertEquals(app.getString(R.string.disqualified, quiz.quizResponse.getQuestionDetail().getAnswer()), text(dialog, R.id.tense_name));

        // A timeout is recorded like a wrong answer.
        QuizActivity again = open(5, 12, 30);
        assertEquals(app.getString(R.string.quiz_played_wrong), text(again.getWindow().getDecorView(), R.id.tv_title_close));
    }

    @Test
    public void runningOutOfTimeAwayFromTheAppStillDisqualifies() {
        QuizFragment quiz = play(open(15, 12, 0));
        // the user goes to the home screen, and the time runs out meanwhile
        controller.pause().saveInstanceState(new Bundle()).stop();
        quiz.elapsedTicks = 149;
        // The dialog must still come up while the activity is stopped, and the reopen below shows
        // the play was recorded.
        resultDialog();

        QuizActivity again = open(15, 12, 30);
        assertEquals(app.getString(R.string.quiz_played_wrong), text(again.getWindow().getDecorView(), R.id.tv_title_close));
    }

    @Test
    public void reopeningTheSameQuestionDisqualifies() {
        QuizActivity first = open(6, 12, 0);
        // Play is pressed but no option is tapped.
        click(first.findViewById(R.id.tv_playNow));
        // the user leaves without answering
        first.finish();

        // Five minutes later the play button still shows, yet pressing it leads straight to the
        // disqualified dialog.
        QuizActivity second = open(6, 12, 5);
        assertTrue(shown(second, R.id.quizAviliableLayout));
        click(second.findViewById(R.id.tv_playNow));
        View dialog = resultDialog();
        assertEquals(app.getString(R.string.hard_luck), text(dialog, R.id.tv_unlocktitle));
        QuizFragment quiz = (QuizFragment) second.getSupportFragmentManager().findFragmentByTag(QuizFragment.class.toString());
        assertEquals(app.getString(R.string.disqualified, quiz.quizResponse.getQuestionDetail().getAnswer()), text(dialog, R.id.tense_name));
        // ringtonePlayer stays null, so on this path the ticker sound never starts.
        assertNull(quiz.ringtonePlayer);
    }

    @Test
    public void answerAfterClosingTimeIsNotRecorded() {
        // Play starts at 21:59; the clock then moves to 22:00 before the tap, so the backend gets
        // the answer after closing.
        QuizFragment quiz = play(open(7, 21, 59));
        BackendServer.quizClock = Clock.fixed(LocalDateTime.of(2026, 3, 7, 22, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
        choose(quiz, true);
        View dialog = resultDialog();
        // Expects the generic error dialog, not the hard-luck one.
        assertEquals(app.getString(R.string.oops), text(dialog, R.id.tv_unlocktitle));
        assertEquals(app.getString(R.string.some_thing_wrong), text(dialog, R.id.tense_name));
    }

    @Test
    public void infoPageClosesBackToTheDashboard() {
        QuizActivity activity = open(8, 12, 0);
        click(activity.findViewById(R.id.infoLayout));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(QuizInfoFragment.class.toString()));
        // tv_close removes the info fragment and brings back the dashboard's play layout.
        click(activity.findViewById(R.id.tv_close));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(QuizInfoFragment.class.toString()));
        assertTrue(shown(activity, R.id.quizAviliableLayout));
    }

    /** Re-created (as on a rotation), the quiz shows the dashboard it had, not a second one over it. */
    @Test
    public void recreatedQuizShowsOneDashboard() {
        open(9, 12, 0);
        // recreate destroys the activity and rebuilds it from its saved state, so the fragment
        // manager restores the dashboard fragment; the count shows the new activity does not add
        // another over it.
        controller.recreate();
        QuizActivity activity = controller.get();
        waitFor(() -> shown(activity, R.id.quizAviliableLayout));
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof QuizDashboardFragment).count());
    }

    /** Noon on the day, as the backend reads it once the latch opens: its answer waits till then. */
    private static Clock noonAfter(int day, CountDownLatch latch) {
        // Passes the zone on to the fixed noon clock, but instant blocks on the latch, so any
        // backend step that reads the time waits until the test counts down.
        Clock noon = Clock.fixed(LocalDateTime.of(2026, 3, day, 12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
        return new Clock() {
            @Override
            public ZoneId getZone() {
                return noon.getZone();
            }

            @Override
            public Clock withZone(ZoneId zone) {
                return noon.withZone(zone);
            }

            @Override
            public Instant instant() {
                try {
                    // Blocks the calling thread, so the backend must read the time off the main
                    // thread, or the countDown that the test runs later could never be reached.
                    latch.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return noon.instant();
            }
        };
    }

    @Test
    public void quizThatComesAfterTheUserLeftIsNoCrash() {
        CountDownLatch answer = new CountDownLatch(1);
        BackendServer.quizClock = noonAfter(10, answer);
        // The activity is created and destroyed while its request waits on the latch, so the
        // answer arrives with no live activity to show it.
        Robolectric.buildActivity(QuizActivity.class).setup().pause().stop().destroy();
        answer.countDown();
        // its answer comes before the next quiz's
        assertTrue(shown(open(10, 12, 0), R.id.quizAviliableLayout));
    }

    @Test
    public void answerThatComesAfterTheUserLeftIsNoCrash() {
        QuizFragment quiz = play(open(13, 12, 0));
        CountDownLatch answer = new CountDownLatch(1);
        // quizClock is swapped only after play, so the question is fetched at noon and only the
        // answer waits on the latch; the activity is destroyed before the latch is released.
        BackendServer.quizClock = noonAfter(13, answer);
        choose(quiz, true);
        controller.pause().stop().destroy();
        answer.countDown();
        // its answer comes before the next quiz's
        assertEquals(app.getString(R.string.quiz_played_correct), text(open(13, 12, 30).getWindow().getDecorView(), R.id.tv_title_close));
    }

    @Test
    public void leavingTheQuestionStopsItsClockAndSound() throws InterruptedException {
        QuizFragment quiz = play(open(11, 12, 0));
        controller.pause().stop().destroy();
        // Sleeps in real time without idling the looper, so only ticks from outside the main
        // looper could change the count between the two reads.
        Thread.sleep(150);
        int ticks = quiz.elapsedTicks;
        Thread.sleep(300);
        assertEquals(ticks, quiz.elapsedTicks);
        assertFalse(quiz.ringtonePlayer.isPlaying());
    }

    @Test
    public void leavingBeforeTheOptionsShowStartsNoClock() {
        QuizActivity activity = open(12, 12, 0);
        click(activity.findViewById(R.id.tv_playNow));
        QuizFragment quiz = (QuizFragment) activity.getSupportFragmentManager().findFragmentByTag(QuizFragment.class.toString());
        // Destroyed before the 4.5 s pause ends; idling past the pause must not create the ticker,
        // which is why it is still null.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertNull(quiz.ticker);
    }
}
