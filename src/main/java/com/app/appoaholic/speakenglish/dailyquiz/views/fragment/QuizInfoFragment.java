package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.dailyquiz.views.activity.QuizActivity;

/**
 * Rules of the daily quiz. QuizDashboardFragment adds it with a back-stack entry, so closing it
 * pops back to the dashboard.
 */
public class QuizInfoFragment extends Fragment {

    @OnClick(R.id.tv_close)
    public void onClose() {
        ((QuizActivity) getActivity()).finishFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedBundle) {
        View rootView = inflater.inflate(R.layout.fragment_quiz_info, parent, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
