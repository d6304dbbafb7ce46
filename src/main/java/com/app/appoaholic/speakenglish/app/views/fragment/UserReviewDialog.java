/*
 * Lets the user rate and report the caller whose id is stored as the last caller ID, then writes
 * the outcome to Firestore and the Realtime Database. ButterKnife binds the reason chips, rating
 * bar and buttons in onCreateView. onReasonClicked highlights a single chip and records whether it
 * is an abuse or wrong-gender report. reportAbuse sends those reports, then reads and rewrites the
 * caller's running rating totals and may call blockUser. The dialog closes itself when no caller
 * id is stored, and it clears the stored id in onDestroy.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

public class UserReviewDialog extends DialogFragment {

    @BindView(R.id.et_feedbackMesz)
    public EditText messageEdit;
    @BindView(R.id.tv_report_network)
    public TextView networkIssue;
    @BindView(R.id.tv_report_audio)
    public TextView audioIssue;
    @BindView(R.id.tv_report_unwilling)
    public TextView unwillingIssue;
    @BindView(R.id.tv_report_rude)
    public TextView rudeIssue;
    @BindView(R.id.tv_report_abusive)
    public TextView abusiveIssue;
    @BindView(R.id.tv_report_offensive)
    public TextView offensiveIssue;
    @BindView(R.id.tv_report_good)
    public TextView goodUser;
    @BindView(R.id.tv_report_average)
    public TextView averageUser;
    @BindView(R.id.tv_report_poor)
    public TextView poorUser;
    @BindView(R.id.tv_report_wronggender)
    public TextView wrongGender;
    @BindView(R.id.rb_userrating)
    public RatingBar ratingBar;
    private boolean isAbuse = false;
    private boolean isGenderIssue = false;
    /**
     * Holds the text of the selected rude, abusive or offensive chip, or is empty. A non-empty
     * value makes reportAbuse write an abusive-feedback document and add one to the abuse count.
     */
    private String abuseMessage = "";
    /**
     * Read from SharedData in onCreateView, and used as the document or child key for every write
     * in reportAbuse and blockUser.
     */
    public String lastCallerId;
    public FirebaseFirestore firestore;
    public SharedData sharedData;
    /**
     * Kept for the Toasts shown from reportAbuse's completion listener.
     */
    public Context attachedContext;

    /**
     * Makes the chips act as a single choice. Every chip is reset to the inactive style before the
     * tapped one is highlighted, and all three report values are cleared before the switch sets
     * the one that applies, so a previous selection never carries over.
     */
    @OnClick({R.id.tv_report_network, R.id.tv_report_audio, R.id.tv_report_unwilling, R.id.tv_report_rude, R.id.tv_report_abusive, R.id.tv_report_offensive, R.id.tv_report_good, R.id.tv_report_average, R.id.tv_report_poor, R.id.tv_report_wronggender})
    public void onReasonClicked(TextView view) {
        setInActivate(networkIssue);
        setInActivate(audioIssue);
        setInActivate(unwillingIssue);
        setInActivate(rudeIssue);
        setInActivate(abusiveIssue);
        setInActivate(offensiveIssue);
        setInActivate(goodUser);
        setInActivate(averageUser);
        setInActivate(poorUser);
        setInActivate(wrongGender);
        setActivate(view);
        abuseMessage = "";
        isGenderIssue = false;
        isAbuse = false;
        // Rude, abusive and offensive share one branch and store the chip's visible text as the
        // message; every other chip leaves abuseMessage empty.
        switch (view.getId()) {
            case R.id.tv_report_abusive:
            case R.id.tv_report_offensive:
            case R.id.tv_report_rude:
                isAbuse = true;
                this.abuseMessage = view.getText().toString();
                break;
            case R.id.tv_report_wronggender:
                isGenderIssue = true;
                break;
            default:
                isAbuse = false;
                break;
        }
    }

    /**
     * The selected style is 13dp white text on the active outline; setInActivate restores 11dp
     * dark text on the inactive outline.
     */
    private void setActivate(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        view.setBackgroundResource(R.drawable.outline_chip_active);
        view.setTextColor(this.getResources().getColor(R.color.white));
    }

    private void setInActivate(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        view.setBackgroundResource(R.drawable.outline_chip_inactive);
        view.setTextColor(this.getResources().getColor(R.color.greay_dark_text));
    }

    @OnClick(R.id.tv_cancel)
    public void onDialogFinish() {
        // dismissAllowingStateLoss closes the dialog without throwing if the host's state has
        // already been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_review, container);
        ButterKnife.bind(this, view);
        firestore = FirebaseFirestore.getInstance();
        sharedData = new SharedData(getContext());
        lastCallerId = sharedData.getLastCallerID();
        // A null or blank caller id leaves nobody to review, so the dialog dismisses itself at
        // once; the view is still returned as usual.
        if (!(lastCallerId != null && !lastCallerId.trim().isEmpty()))
            dismissAllowingStateLoss();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the stored id makes a later instance find it blank and dismiss itself, unless a
        // new caller id has been saved by then.
        sharedData.setLastCallerID("");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full-screen dialog with a transparent background

        Dialog d = getDialog();
        if (d != null) {
            d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @OnClick(R.id.btn_submit_report)
    public void reportAbuse() {
        try {

            // getCurrentUser() is null when nobody is signed in; the resulting exception, like any
            // other in this block, lands in the outer catch and nothing is sent.
            String currentUserUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            if (abuseMessage != null && !abuseMessage.isEmpty()) {

                HashMap<String, String> userData = new HashMap<>();
                userData.put("feedback", abuseMessage);
                userData.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                userData.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
                // The path is SpeakEnglish/AbusiveFeedback/<caller id>/<reporter uid>, so a
                // reporter has at most one abusive-feedback document per caller, and a repeat
                // report overwrites it.
                firestore.collection("SpeakEnglish").document("AbusiveFeedback").collection(lastCallerId).document(currentUserUid).set(userData);
            }
            if (isGenderIssue) {
                // This node, keyed by caller id, holds only a reporter uid, so each new
                // wrong-gender report replaces the previous one.
                FirebaseDatabase.getInstance().getReference(AppConstant.FS_USER_WRONG_GENDER_REPORT)
                        .child(lastCallerId)
                        .setValue(FirebaseAuth.getInstance().getCurrentUser().getUid());
            }

            // Reads the caller's running totals, adds this review and writes them back. The rating
            // is kept as a sum next to a count, not as an average.
            firestore.collection("RatingReview").document(lastCallerId).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    // A missing document still yields a successful, non-null snapshot whose
                    // contains checks are false, so a caller's first review starts from zero
                    // totals.
                    if (task.isSuccessful() && task.getResult() != null) {

                        String cTotalRating = "";
                        float usrRating = 0.0f;
                        long usrRatingCount = 0;
                        long usrAbuseCount = 0;

                        // Going through toString and parseFloat accepts whichever numeric type
                        // Firestore hands back for the float written below.
                        if (task.getResult().contains("totalRating"))
                            cTotalRating = task.getResult().getData().get("totalRating").toString();

                        if (!cTotalRating.isEmpty())
                            usrRating = Float.parseFloat(cTotalRating);

                        if (task.getResult().contains("ratingCount"))
                            usrRatingCount = (long) task.getResult().getData().get("ratingCount");

                        if (task.getResult().contains("totalAbuse"))
                            usrAbuseCount = (long) task.getResult().getData().get("totalAbuse");

                        // Example: a stored totalRating of 7.5 and ratingCount of 2, plus a 4-star
                        // rating, become 11.5 and 3. The abuse count rises by one only when an
                        // abuse chip was chosen.
                        usrRating += ratingBar.getRating();
                        usrRatingCount += 1;
                        if (!abuseMessage.isEmpty())
                            usrAbuseCount++;

                        HashMap<String, Object> result = new HashMap<>();
                        result.put("totalRating", usrRating);
                        result.put("ratingCount", usrRatingCount);
                        result.put("totalAbuse", usrAbuseCount);

                        // set replaces the whole document with just these three totals.
                        task.getResult().getReference().set(result);
                        // The caller is blocked once the stored abuse count passes 20, that is on
                        // the 21st abusive report. Every later report, abusive or not, calls
                        // blockUser again while the count stays above 20.
                        if (usrAbuseCount > 20)
                            blockUser(lastCallerId);
                        Toast.makeText(attachedContext,"Submitted Successfully.",Toast.LENGTH_SHORT).show();
                        dismissAllowingStateLoss();

                    } else {
                        // A failed read shows an error and leaves the dialog open, so the user can
                        // submit again.
                        Toast.makeText(attachedContext, attachedContext.getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Makes three independent Realtime Database writes: it marks the user record inactive, records
     * the block time under the blacklist by id, and removes the status entry by writing null.
     * MyApplication.isUserAgent() decides which status node is cleared.
     */
    private void blockUser(String id) {
        FirebaseDatabase.getInstance().getReference(AppConstant.DB_USER)
                .child(id)
                .child("active")
                .setValue(false);

        FirebaseDatabase.getInstance().getReference()
                .child(AppConstant.DB_USER_BLACKLIST)
                .child(id)
                .setValue(System.currentTimeMillis());
        FirebaseDatabase.getInstance().getReference()
                .child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS)
                .child(id)
                .setValue(null);
    }

    /**
     * Commits with commitAllowingStateLoss, so showing after the host saved its state does not
     * throw. An IllegalStateException from the transaction is logged, and the dialog is then not
     * shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            Log.d("ABSDIALOGFRAG", "Exception", ex);
        }
    }
}
