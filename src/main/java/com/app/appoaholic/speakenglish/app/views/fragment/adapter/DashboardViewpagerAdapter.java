/*
 * Supplies the dashboard's pages to a view pager: practice, learn, words, an optional Flutter
 * rewards page and profile, in that order. All fragments are created once in the constructor and
 * kept in a list, and getItem hands back those same instances by position.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.fragment.DashboardFragmentPracticeV2;
import com.app.appoaholic.speakenglish.app.views.fragment.FragmentWord;
import com.app.appoaholic.speakenglish.app.views.fragment.LearnFragment;
import com.app.appoaholic.speakenglish.app.views.fragment.ProfileFragmentV2;

import io.flutter.embedding.android.FlutterFragment;

import java.util.ArrayList;
import java.util.List;

public class DashboardViewpagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    public int fragmentCount;

    public DashboardViewpagerAdapter(FragmentManager fm) {
        super(fm);
        initFragments();
        // The count is fixed at construction, so changing the reward flag later neither adds nor
        // removes pages.
        fragmentCount = fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragmentCount;
    }

    private void initFragments() {
        Fragment practiceFragment = new DashboardFragmentPracticeV2();
        Bundle bundle = new Bundle();
        bundle.putInt("from", 0);
        practiceFragment.setArguments(bundle);
        this.fragments.add(practiceFragment);

        LearnFragment learnFragment = new LearnFragment();
        this.fragments.add(learnFragment);

        FragmentWord wordFragment = new FragmentWord();
        this.fragments.add(wordFragment);

        // The rewards page is a Flutter screen on a pre-warmed cached engine
        if(DashboardNew.isRewardEnabled) {
            // An engine must already be in FlutterEngineCache under this exact ID when the
            // fragment attaches, or the fragment fails.
            Fragment rewardsFragment = FlutterFragment.withCachedEngine("SPO_FluterEngine").build();
            this.fragments.add(rewardsFragment);
        }

        ProfileFragmentV2 profileFragment = new ProfileFragmentV2();
        this.fragments.add(profileFragment);
    }
}
