/*
 * Hosts the admin screens in R.id.fragmentContainer and picks the first fragment from the
 * launching intent. A "from" extra equal to "ChatList", ignoring case, opens
 * BlockedUserProfileFragment for the intent's "userID". Anything else opens AdminPortalFragment.
 * The two helpers differ only in back-stack handling.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.adminportal.fragment.AdminPortalFragment;
import com.app.appoaholic.speakenglish.app.views.adminportal.fragment.BlockedUserProfileFragment;

public class AdminPortalActivity extends BaseActivity {

    /**
     * Adds the fragment on top of the current one and records the transaction on the back stack
     * under the fragment's class string, so Back removes it again.
     */
    public void addFragment(Fragment fragment) {
        fragmentManager.beginTransaction().add(R.id.fragmentContainer,
                fragment)
                .addToBackStack(fragment.getClass().toString())
                .commit();
    }

    /**
     * Swaps out the container's contents without a back-stack entry, so Back does not return to
     * the previous fragment.
     */
    public void replaceFragment(Fragment fragment) {
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                fragment)
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_portal);
        String from = null;
        try {
            // If the intent has no extras, this call throws, the exception is swallowed, and from
            // stays null, which leads to the AdminPortalFragment branch.
            from = getIntent().getExtras().getString("from", "");
        } catch (Exception e){}

        if (from != null && from.equalsIgnoreCase("ChatList")) {
            // userID is passed on as-is and is null if the intent has no such extra.
            String userID = getIntent().getStringExtra("userID");
            BlockedUserProfileFragment userProfileFragment = new BlockedUserProfileFragment();
            Bundle args = new Bundle();
            args.putString("userID", userID);
            userProfileFragment.setArguments(args);
            replaceFragment(userProfileFragment);
        } else {
                replaceFragment(new AdminPortalFragment());
        }

    }
}
