/*
 * Dashboard of the daily quiz. On view creation it subscribes to the "DailyQuiz" messaging topic.
 * If a Firebase user is signed in, it then requests today's quiz status for that user's ID while a
 * progress bar shows. On success it keeps the response, and initViews shows one of three layouts
 * chosen by the numeric stat, filling the winner list for stat 4. Play now opens QuizFragment with
 * the response under "quizDetail". The info area pushes QuizInfoFragment onto the back stack. Both
 * go through QuizActivity.loadFragment.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.StreamPrinter;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.dailyquiz.modal.QuestionResponseEntity;
import com.app.appoaholic.speakenglish.dailyquiz.views.activity.QuizActivity;
import com.app.appoaholic.speakenglish.dailyquiz.views.adapter.QuizWinnerAdapter;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

public class QuizDashboardFragment extends BaseFragment {
    static {
        // Runs once when the class loads, before any instance inflates its layout, and turns on
        // AppCompat's loading of vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(R.id.quizAviliableLayout)
    public RelativeLayout quizAviliableLayout;
    @BindView(R.id.messageLayout)
    public RelativeLayout messageLayout;
    @BindView(R.id.winnerLayout)
    public LinearLayout winnerLayout;
    @BindView(R.id.tv_title)
    public TextView title;
    @BindView(R.id.tv_title_close)
    public TextView messageTitle;
    @BindView(R.id.tv_desc)
    public TextView desc;
    @BindView(R.id.rv_winnerList)
    public RecyclerView winnerList;
    @BindView(R.id.tv_playNow)
    public TextView playNow;


    /**
     * Null until fetchQuizDetail succeeds. While it is null, initViews returns at once, and Play
     * now puts null under "quizDetail".
     */
    private QuestionResponseEntity quizResponse;

    public QuizWinnerAdapter winnerAdapter;

    @OnClick(R.id.infoLayout)
    public void onInfoClick() {
        ((QuizActivity) getActivity()).loadFragment(new QuizInfoFragment(), true);
        
    }

    @OnClick(R.id.tv_playNow)
    public void onPlayNow() {
        // Acts only when the host is QuizActivity, because loading goes through its loadFragment.
        if (getActivity() instanceof QuizActivity) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("quizDetail",quizResponse);
            // Loaded with isBackStackEnable false, whereas the info screen is pushed with true.
            Fragment fragment = new QuizFragment();
            fragment.setArguments(bundle);
            ((QuizActivity) getActivity()).loadFragment(fragment, false);
        }
    }


    private void initViews() {
        if(quizResponse==null){
            return;
        }

        //Initially disable the view
        quizAviliableLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        winnerLayout.setVisibility(View.GONE);
        desc.setText(quizResponse.getMessage());
        // Red is reset on every call because case 5 turns the title green; without the reset, a
        // later call for another stat would keep the green.
        messageTitle.setTextColor(getResources().getColor(R.color.red_600));

        //handle views based on question stat
        switch ((int) quizResponse.getQuestionStat()) {
            // The stat is cut to an int. Values outside 1 to 6 match no case and leave every
            // layout hidden, with only the description set.
            case 1:
                messageTitle.setText(getResources().getString(R.string.quiz_not_started));
                messageLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                quizAviliableLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                messageTitle.setText(getResources().getString(R.string.quiz_result_notpublished));
                messageLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                winnerLayout.setVisibility(View.VISIBLE);
                initWinnerScreen();
                break;
            // Case 5 is the only one that turns the title green.
            case 5:
                messageTitle.setTextColor(getResources().getColor(R.color.green_600));
                messageTitle.setText(getResources().getString(R.string.quiz_played_correct));
                messageLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                messageTitle.setText(getResources().getString(R.string.quiz_played_wrong));
                messageLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initWinnerScreen() {
        // setHasFixedSize tells RecyclerView that item changes never change its own size. Nested
        // scrolling is turned off, so the list does not take part in nested scrolls with a parent.
        winnerList.setHasFixedSize(true);
        winnerList.setNestedScrollingEnabled(false);
        winnerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each call makes a new adapter, so a repeat call shows only the latest players instead of
        // adding them to the old rows.
        winnerAdapter = new QuizWinnerAdapter();
        winnerList.setAdapter(winnerAdapter);
        if (quizResponse!=null && quizResponse.getPlayerList()!=null) {
            winnerAdapter.setData(quizResponse.getPlayerList());
        }
    }


    /***
     *
     * @param isSubscribe --> true: subscribe , false: unsubscribe
     */
    private void subscribeQuizNotification(boolean isSubscribe) {
        // Subscribe and unsubscribe name the same topic, so changing one string without the other
        // leaves the device subscribed.
        if (isSubscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic("DailyQuiz")
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                        }
                    });
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("DailyQuiz");
        }
    }


    public void fetchQuizDetail() {
        // With no signed-in user, nothing is requested, no progress bar shows and every layout
        // keeps its inflated visibility.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }

        // Every callback branch below must hide this progress bar again, unless the user has left
        // the dashboard: then the bar and the views went with it.
        showProgressBar(true, getResources().getString(R.string.please_wait));
        String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // enqueue returns at once. The result arrives later through exactly one of the three
        // listener methods below.
        APIClient.getInstance().getTodayQuizQuestion(userID)
                .enqueue(new GenericApiResponse<>(new GenericApiResponse.GenericApiResponseListener<QuestionResponseEntity>() {
                    @Override
                    public void onConnectionFailed(String errortext) {
                        StreamPrinter.printLine("Response isonConnectionFailed == ", errortext, System.out);
                        // The fragment may have been removed while the request was running, so the
                        // progress bar is touched only while it is still added.
                        if (isAdded())
                            showProgressBar(false, "");
                    }

                    @Override
                    public void onError(String errortext) {
                        StreamPrinter.printLine("Response isonError == ", errortext, System.out);
                        if (isAdded())
                            showProgressBar(false, "");
                    }

                    @Override
                    public void onSuccess(QuestionResponseEntity responseEntity) {
                        if (!isAdded())
                            return;
                        // Stored before initViews because initViews reads it; Play now also passes
                        // it on later.
                        quizResponse = responseEntity;
                        initViews();
                        showProgressBar(false, "");
                    }
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedBundle) {
        View rootView = inflater.inflate(R.layout.fragment_quiz_dashboard, parent, false);
        // Binding must come before fetchQuizDetail, because initViews writes to the bound fields
        // when the response arrives.
        ButterKnife.bind(this, rootView);
        // Runs on every view creation, so each new view subscribes again and starts a fresh
        // request.
        subscribeQuizNotification(true);
        fetchQuizDetail();
        return rootView;
    }

}
