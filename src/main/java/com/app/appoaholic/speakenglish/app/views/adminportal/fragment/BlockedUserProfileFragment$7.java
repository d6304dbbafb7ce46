package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirm listener that runs the purchase through triggerPurchase and then closes the dialog it
 * was given.
 */
class BlockedUserProfileFragment$7 implements View.OnClickListener {
    
    public final BlockedUserProfileFragment fragment;
    
    public final AlertDialog dialog;
    
    public BlockedUserProfileFragment$7(BlockedUserProfileFragment f, AlertDialog d) {
        fragment = f;
        dialog = d;
    }
    
    @Override
    public void onClick(View v) {
        BlockedUserProfileFragment.triggerPurchase(fragment);
        dialog.dismiss();
    }
}
