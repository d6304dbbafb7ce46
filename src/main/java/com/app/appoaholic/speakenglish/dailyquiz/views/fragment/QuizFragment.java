/*
 * Shows one daily quiz question passed in the arguments, reveals its options after 4.5 seconds and
 * then runs a 15-second countdown with a looping tick sound. A tap on an option, the countdown
 * running out, or reopening a question already shown each lead to updateMyAnsweer. That method
 * stops the countdown, sends the answer to the server and shows a result dialog whose dismissal
 * finishes the activity. The "lastQuestion" entry in TinyDB is set when a question is shown and
 * cleared once an answer is sent, and answerCorrect and answerOpted are set before showDialog
 * reads them.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.content.ContentResolver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.dailyquiz.modal.QuestionResponseEntity;
import com.app.appoaholic.speakenglish.dailyquiz.views.adapter.QuizAnswerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class QuizFragment extends BaseFragment implements QuizAnswerAdapter.ItemClicked {

    @BindView(R.id.rv_answers)
    public RecyclerView answerRV;
    @BindView(R.id.tv_question)
    public TextView question;
    @BindView(R.id.tv_tickCount)
    public TextView tickCount;
    @BindView(R.id.circularProgressBar)
    public CircularProgressBar circularProgressBar;
    private QuizAnswerAdapter quizAnswerAdapter;
    /**
     * Read from the "quizDetail" argument in init; the options, correct answer and question ID all
     * come from its question detail.
     */
    public QuestionResponseEntity quizResponse;
    public long questionStartTime;
    public Timer ticker;
    /**
     * Counts 100 ms ticks and starts at 1; the seconds shown are elapsedTicks / 10.
     */
    public int elapsedTicks = 1;
    /**
     * Set only in onItemClick, passed to the server, and read by showDialog to pick the result
     * message.
     */
    public boolean answerCorrect = false;
    public MediaPlayer ringtonePlayer;
    /**
     * Kept so showDialog can tell a disqualification ("NA") from a wrong pick.
     */
    private String answerOpted;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_quiz, container, false);

        // Binding has to happen before init, which writes to the bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        quizResponse = (QuestionResponseEntity) getArguments().getSerializable("quizDetail");
        // A question matching the stored lastQuestion was shown before without an answer being
        // sent, so the player is disqualified without seeing it again.
        if (quizResponse.getQuestionDetail().getQuestion().equalsIgnoreCase(MyApplication.getTinyDB().getString("lastQuestion"))) {
            disqualify();
            return;
        }

        answerRV.setHasFixedSize(true);
        answerRV.setNestedScrollingEnabled(false);
        answerRV.setLayoutManager(new LinearLayoutManager(getContext()));
        quizAnswerAdapter = new QuizAnswerAdapter();
        quizAnswerAdapter.setListner(this);
        answerRV.setAdapter(quizAnswerAdapter);
        question.setText(quizResponse.getQuestionDetail().getQuestion());
        if (quizResponse != null){
            // The options stay hidden for 4.5 seconds; the isAdded check stops the delayed step
            // from touching views after the fragment has left.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded())
                        return;
                    quizAnswerAdapter.setData(quizResponse.getQuestionDetail().getOptions());
                    // Answer time is measured from when the options appear, not from when the
                    // screen opened.
                    questionStartTime = System.currentTimeMillis();
                    initTicker();
                }
            },4500);
        }
        // Stored after setup so a reopened screen with the same question hits the check above;
        // updateMyAnsweer clears it again.
        MyApplication.getTinyDB().putString("lastQuestion", quizResponse.getQuestionDetail().getQuestion());
    }

    private void initTicker() {
        // Plays R.raw.ticker through an android.resource URI on the ring stream, looping for the
        // whole countdown.
        ringtonePlayer = new MediaPlayer();
        ringtonePlayer.setAudioStreamType(AudioManager.STREAM_RING);

        try {
            ringtonePlayer.setDataSource(getContext(), Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getContext().getPackageName() + "/" + R.raw.ticker));
            ringtonePlayer.prepare();
        } catch (IOException e) {
            Log.e("gma_test", "Could not setup media player for ringtone");
            // Returning here also skips scheduling the countdown below, and stopTicker and
            // onDestroy skip the null player.
            ringtonePlayer = null;
            return;
        }

        ringtonePlayer.setLooping(true);
        ringtonePlayer.start();

        ticker = new Timer();
        // Starts 10 ms from now and repeats every 100 ms on the Timer's own thread.
        ticker.schedule(new TimerTask() {
            @Override
            public void run() {
                elapsedTicks++;
                final int seconds = elapsedTicks / 10;
                // Example: elapsedTicks reaches 150 after 149 ticks, about 14.9 s, which gives
                // seconds 15, so the countdown stops and the player is disqualified.
                if (seconds >= 15) {
                    stopTicker();
                    disqualify();
                }
                // Views are changed only on the main thread, so the progress and second count are
                // posted to it; the progress bar receives raw ticks, not seconds.
                tickCount.post(new Runnable() {
                    @Override
                    public void run() {
                        circularProgressBar.setProgress(elapsedTicks);
                        tickCount.setText(String.valueOf(seconds));
                    }
                });
            }
        }, 10, 100);

    }

    @Override
    public void onItemClick(int position) {
        // Time since the options appeared; for example, a tap 3.2 s after they showed sends 3200.
        long timeInMillis = System.currentTimeMillis() - questionStartTime;
        String answer = quizResponse.getQuestionDetail().getOptions().get(position);
        // Case is ignored when the picked option text is matched against the stored answer.
        if (answer.equalsIgnoreCase(quizResponse.getQuestionDetail().getAnswer())) {
            answerCorrect = true;
        }

        updateMyAnsweer(answer, answerCorrect, timeInMillis);
    }

    private void updateMyAnsweer(String answer, boolean answerCorrect, long timeInMillis) {
        this.answerOpted = answer;
        // Without a signed-in user the method returns before clearing lastQuestion or stopping the
        // countdown.
        FirebaseUser firestoreUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firestoreUser == null) {
            return;
        }
        // Cleared before sending so that a later visit is not treated as a repeat of an unanswered
        // question.
        MyApplication.getTinyDB().putString("lastQuestion","");
        // Stopped first so no further timeout fires while this answer is being verified.
        stopTicker();
        showProgressBar(true, getResources().getString(R.string.verifying_answer));
        UserEntity userEntity = new UserEntity(getContext());
        firestoreUser = FirebaseAuth.getInstance().getCurrentUser();
        APIClient.getInstance().updateQuizAnswer(firestoreUser.getUid(),
                quizResponse.getQuestionDetail().getQuestionID(),
                answer,
                answerCorrect,
                firestoreUser.getDisplayName() == null ? "Anonymous" : firestoreUser.getDisplayName(),
                firestoreUser.getPhotoUrl() == null ? "NA" : firestoreUser.getPhotoUrl().toString(),
                timeInMillis).enqueue(new GenericApiResponse<>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {

            @Override
            public void onError(String message) {
                // Callbacks can arrive after the fragment has gone; isAdded keeps them from using
                // resources or the activity then.
                if (!isAdded())
                    return;
                showProgressBar(false, "");
                // Both failure callbacks pass false, which shows the generic error dialog rather
                // than a result.
                showDialog(false);
            }

            @Override
            public void onConnectionFailed(String message) {
                if (!isAdded())
                    return;
                showProgressBar(false, "");
                showDialog(false);
            }

            @Override
            public void onSuccess(JsonObject userDetail) {
                if (!isAdded())
                    return;
                showProgressBar(false, "");
                // Only a successful reply leads to a dialog saying whether the answer was right.
                showDialog(true);
            }
        }));

    }

    /**
     * Starts from the generic error texts and replaces them only when the server call succeeded: a
     * correct answer gets the congratulation text, and a wrong one gets a message that includes
     * the correct answer, worded differently for a disqualification.
     */
    private void showDialog(boolean isNetworkPresent) {
        String title = getString(R.string.oops);
        String body = getString(R.string.some_thing_wrong);
        if (isNetworkPresent) {
            if (!answerCorrect) {
                title = getString(R.string.hard_luck);
                if (answerOpted.equalsIgnoreCase("NA")) {
                    body = getString(R.string.disqualified, quizResponse.getQuestionDetail().getAnswer());
                } else {
                    body = getString(R.string.answer_wrong_mesz, quizResponse.getQuestionDetail().getAnswer());
                }
            } else {
                title = getString(R.string.congratulation_title);
                body = getString(R.string.answer_correct_mesz);
            }
        }

        showEnrollQuizDialog(body, title, "OK", false, new OnDialogDismiss() {
            @Override
            public void onDismiss() {
                // Any dismissal closes the hosting activity, so the quiz ends with this dialog.
                getActivity().finish();
            }
        });
    }

    private void disqualify() {
        // Sends "NA" as the answer, marked wrong, with a fixed time of 11000 ms.
        updateMyAnsweer("NA", false, 11000);
    }

    /**
     * Cancels the Timer and stops the sound but keeps the player; onDestroy releases it.
     */
    private void stopTicker() {
        if (ticker != null) {
            ticker.cancel();
        }
        if (ringtonePlayer != null) {
            if (ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Leaving the screen ends the question's clock and sound, and lets the player go.
        stopTicker();
        if (ringtonePlayer != null) {
            ringtonePlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view needs focus in touch mode to receive key events through the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Only the release of the back key is handled; returning true consumes it, so the
            // screen stays open and a warning with an empty dismiss action is shown instead.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showEnrollQuizDialog("Closing this screen will disqualify you from today's Quiz", "Warning!!!", "Play Now", false, new OnDialogDismiss() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                    return true;
                } else
                    return false;
            } else
                return false;

        });
    }
}
