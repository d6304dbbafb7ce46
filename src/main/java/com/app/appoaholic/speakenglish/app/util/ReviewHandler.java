package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;
import android.widget.Toast;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.morsebyte.shailesh.twostagerating.FeedbackWithRatingReceivedListener;
import com.morsebyte.shailesh.twostagerating.TwoStageRate;

import java.util.HashMap;

/**
 * Configures one TwoStageRate instance per construction and sends rating feedback to Firestore
 * under the signed-in user's id.
 */
public class ReviewHandler {

    private Context mContext;
    private TwoStageRate twoStageRate;

    public ReviewHandler(Context context) {
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        twoStageRate = TwoStageRate.with(mContext);

        // The upload is not awaited, so the thank-you toast shows whether or not the write
        // succeeds.
        twoStageRate.setFeedbackWithRatingReceivedListener(new FeedbackWithRatingReceivedListener() {
            @Override
            public void onFeedbackReceived(float rating, String feedback) {
                uploadFeedback(feedback, rating);
                Toast.makeText(mContext, "Thank you ...", Toast.LENGTH_SHORT).show();
            }
        });

        //Library customization
//Sets the app install days may required before app review dialog box get displayed.
        twoStageRate.setInstallDays(99)
//Sets the launch App after number of times required to before app review dialog box get displayed.
                .setLaunchTimes(50)
//Sets the user after how many events required to open app review dialog box.
                .setEventsTimes(2);
        twoStageRate.setThresholdRating(4);

// all values will reset when the dialog is dismissed by any action
        twoStageRate.resetOnDismiss(true);

// the rating dialog will be reset when user decline feedback form to give a review.
        twoStageRate.resetOnFeedBackDeclined(true)
                .resetOnRatingDeclined(true);

//sets if the dialog will show the app icon
        twoStageRate.setShowAppIcon(true);
//Sets a title for rating dialog box.
        twoStageRate.setRatePromptTitle("Motivate us with 5 star rating?")
//Sets the later button text
                .setRatePromptLaterText("Later")
//Sets the never button text.
                .setRatePromptNeverText("Never")
                .setRatePromptDismissible(true);
//sets confirm rate dialog box title
        twoStageRate.setConfirmRateDialogTitle("Thank you!")
//sets confirm rate dialog box wrote down your description
                .setConfirmRateDialogDescription("Would you like to write your review on Play Store. This will help and motivate us a lot.")
//sets the positive button text of confirm rate dialog box.
                .setConfirmRateDialogPositiveText("Yes! Sure")
//sets the negative button text of confirm rate dialog box.
                .setConfirmRateDialogNegativeText("")
                .setConfirmRateDialogDismissible(true); //sets the dismissible property of confirm rate dialog box.
//sets title of feedback dialog box.
        twoStageRate.setFeedbackDialogTitle("We Appreciate!")
//sets description of feedback dialog box
                .setFeedbackDialogDescription("Please let us know what we can improve for your 5 star rating.")
//sets the text of positive button in feedback dialog box
                .setFeedbackDialogPositiveText("Submit")
//sets the text of negative button in feedback dialog box.
                .setFeedbackDialogNegativeText("No Thanks!")
//sets the feedback dialog dismissible property.
                .setFeedbackDialogDismissible(true);
    }

    /**
     * Counts the event before checking, so the call that reaches the event count of 2 can itself
     * show the dialog.
     */
    public void incrementEvent() {
        twoStageRate.incrementEvent();
//if app will meet the conditions then it will show the Two Stage Rate dialog box associated with this app
        twoStageRate.showIfMeetsConditions();
    }

    /**
     * Assumes a signed-in user, because email, name and document id all come from the current
     * Firebase user.
     */
    private void uploadFeedback(String feedback, float rating) {

        HashMap map = MapHelper.singleEntryMap("feedback", feedback);
        map.put("rating", rating);
        map.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        map.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        String countryCode = MyApplication.getTinyDB().getString("myCountryCode");
        map.put("country", countryCode);
        // Stamped by the server rather than the device clock, so dates stay comparable across
        // devices.
        map.put("date", FieldValue.serverTimestamp());
        // The document id is the uid and set() without merge replaces the whole document, so each
        // user keeps only the latest feedback.
        FirebaseFirestore.getInstance().collection("AppRating")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .set(map);
    }

}
