package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Cancel listener that only dismisses the dialog; the fragment argument is not kept.
 */
class BlockedUserProfileFragment$8 implements View.OnClickListener {
    
    public final AlertDialog dialog;
    
    public BlockedUserProfileFragment$8(BlockedUserProfileFragment f, AlertDialog d) {
        dialog = d;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
