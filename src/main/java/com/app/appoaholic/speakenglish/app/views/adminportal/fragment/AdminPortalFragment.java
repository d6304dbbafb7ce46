/*
 * Start screen of the admin portal: tapping the block-user layout or the gender verification entry
 * swaps the host activity's content for the blocked-user list or the gender verification list. The
 * host must be an AdminPortalActivity, since both handlers cast getActivity() to it.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;

public class AdminPortalFragment extends Fragment {

    @OnClick(R.id.blockUserLayout)
    public void onBlockUserClick() {
       //show list of block user
        ((AdminPortalActivity)getActivity()).replaceFragment(new BlockedUserFragment());
    }

    @OnClick(R.id.tv_genderVerification)
    public void onFemaleListClicked() {
        ((AdminPortalActivity)getActivity()).replaceFragment(new GenderVerificationFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_portal, container, false);
        // Attaches the two @OnClick handlers to their views in this layout.
        ButterKnife.bind(this, view);
        return view;

    }
}
