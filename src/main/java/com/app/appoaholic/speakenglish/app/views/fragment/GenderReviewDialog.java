/*
 * Shows the gender review layout as a dialog with two actions. The report action writes the
 * signed-in user's uid into the realtime database under the wrong-gender report node, keyed by the
 * caller id read from SharedData when the view was created. Cancel only dismisses the dialog.
 * However the dialog ends, onDestroy clears the stored caller id.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Asked after a gender-based call: was the partner of the chosen gender? "No" reports the last
 * caller the way UserReviewDialog does.
 */
public class GenderReviewDialog extends DialogFragment {

    public SharedData sharedData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gender_review, container);
        sharedData = new SharedData(getContext());
        // Read once and captured as final, so the report uses the id as it stood when the dialog
        // opened.
        final String lastCallerId = sharedData.getLastCallerID();
        view.findViewById(R.id.tv_report_wronggender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setValue replaces whatever sits at that child, so a second report on the same
                // caller keeps only the latest reporter's uid.
                FirebaseDatabase.getInstance().getReference(AppConstant.FS_USER_WRONG_GENDER_REPORT)
                        .child(lastCallerId)
                        .setValue(FirebaseAuth.getInstance().getCurrentUser().getUid());
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sharedData.setLastCallerID("");
    }
}
