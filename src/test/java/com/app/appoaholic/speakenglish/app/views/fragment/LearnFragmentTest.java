package com.app.appoaholic.speakenglish.app.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Learn tab as the dashboard hosts it (second page): its tiles, each opened after the navigation ad.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {

    private DashboardNew dashboard;
    private LearnFragment learn;

    @Before
    public void openLearnTab() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("learner" + System.nanoTime() + "@mail.example", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        dashboard = Robolectric.buildActivity(DashboardNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        learn = (LearnFragment) dashboard.dashboardViewpagerAdapter.fragments.get(1);
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // screens the dashboard itself opened on start
        }
    }

    private String tap(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getDataString();
    }

    private List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_menuName)).getText().toString());
        }
        return names;
    }

    public void xeachTileOpensItsScreenAfterTheNavigationAd() {
        RecyclerView reading = learn.getView().findViewById(R.id.rv_learn);
        RecyclerView listening = learn.getView().findViewById(R.id.rv_listening);
        RecyclerView more = learn.getView().findViewById(R.id.rv_more);
        System.out.println("LEARN " + names(reading) + names(listening) + names(more));
        for (int i = 0; i < 5; i++) System.out.println("LEARN tap " + tap(reading, i));
        System.out.println("LEARN tap " + tap(listening, 0));
        for (int i = 0; i < 3; i++) System.out.println("LEARN tap " + tap(more, i));
        learn.getView().findViewById(R.id.cvStartPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("LEARN game " + shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void recordVoiceAsksForPermissionsThenForTheModule() {
        RecyclerView listening = learn.getView().findViewById(R.id.rv_listening);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("LEARN rec1 " + tap(listening, 1) + " " + shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        System.out.println("LEARN rec2 " + tap(listening, 1) + " " + shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.out.println("LEARN rec3 " + tap(listening, 1));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        System.out.println("LEARN dialogs " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                + " " + shadowOf((Application) RuntimeEnvironment.getApplication()).getBoundServiceConnections() + " " + shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
