package com.app.appoaholic.speakenglish.dailyquiz.views.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.dailyquiz.views.fragment.QuizDashboardFragment;

public class QuizActivity extends AppCompatActivity {
    /**
     * Null until onCreate, so finishFragment does nothing before then.
     */
    public FragmentManager fragmentManager;

    public void finishFragment() {
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }

    public void loadFragment(Fragment fragment, boolean isBackStackEnable) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // add, not replace: earlier fragments stay in the container underneath. The class name is
        // both the tag and the back-stack entry name.
        fragmentTransaction.add(R.id.fragmentContainer, fragment, fragment.getClass().toString());
        if (isBackStackEnable) {
            fragmentTransaction.addToBackStack(fragment.getClass().toString());
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        fragmentManager = getSupportFragmentManager();
        // No back-stack entry for the dashboard, so Back from it leaves the activity instead of
        // showing an empty container. A re-created activity gets its fragments back from the
        // fragment manager.
        if (savedInstanceState == null)
            loadFragment(new QuizDashboardFragment(), false);
    }
}
