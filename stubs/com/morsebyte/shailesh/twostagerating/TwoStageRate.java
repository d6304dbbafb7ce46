// Stand-in for com.morsebyte.shailesh.twostagerating.TwoStageRate (not served here): a two-stage rating prompt.
// It counts events (kept in shared preferences with the first-use date); showIfMeetsConditions shows a star
// dialog once the event count or the days since first use reach their thresholds. A rating at or above the
// threshold leads to the store-review dialog (its positive button opens the app's store page), a lower one to
// the feedback dialog, whose text and rating go to the listener. "Never" stops the prompt for good; the
// counters are reset when a dialog is dismissed, declined, or answered, as configured.
package com.morsebyte.shailesh.twostagerating;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;

public class TwoStageRate {

    private static final String PREFS = "TwoStageRate";
    private static final String KEY_EVENTS = "events";
    private static final String KEY_FIRST_USE = "firstUse";
    private static final String KEY_NEVER = "never";

    private final Context context;
    private final SharedPreferences prefs;
    private FeedbackWithRatingReceivedListener feedbackListener;
    private int installDays;
    private int launchTimes;
    private int eventsTimes;
    private float thresholdRating;
    private boolean resetOnDismiss;
    private boolean resetOnFeedBackDeclined;
    private boolean resetOnRatingDeclined;
    private boolean showAppIcon;
    private String ratePromptTitle;
    private String ratePromptLaterText;
    private String ratePromptNeverText;
    private boolean ratePromptDismissible;
    private String confirmRateDialogTitle;
    private String confirmRateDialogDescription;
    private String confirmRateDialogPositiveText;
    private String confirmRateDialogNegativeText;
    private boolean confirmRateDialogDismissible;
    private String feedbackDialogTitle;
    private String feedbackDialogDescription;
    private String feedbackDialogPositiveText;
    private String feedbackDialogNegativeText;
    private boolean feedbackDialogDismissible;

    private TwoStageRate(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_FIRST_USE)) {
            prefs.edit().putLong(KEY_FIRST_USE, System.currentTimeMillis()).apply();
        }
    }

    public static TwoStageRate with(Context context) {
        return new TwoStageRate(context);
    }

    public void setFeedbackWithRatingReceivedListener(FeedbackWithRatingReceivedListener listener) {
        feedbackListener = listener;
    }

    public TwoStageRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    /** Kept as set; app launches are not counted here. */
    public TwoStageRate setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public TwoStageRate setEventsTimes(int eventsTimes) {
        this.eventsTimes = eventsTimes;
        return this;
    }

    public TwoStageRate setThresholdRating(float thresholdRating) {
        this.thresholdRating = thresholdRating;
        return this;
    }

    public TwoStageRate resetOnDismiss(boolean reset) {
        resetOnDismiss = reset;
        return this;
    }

    public TwoStageRate resetOnFeedBackDeclined(boolean reset) {
        resetOnFeedBackDeclined = reset;
        return this;
    }

    public TwoStageRate resetOnRatingDeclined(boolean reset) {
        resetOnRatingDeclined = reset;
        return this;
    }

    public TwoStageRate setShowAppIcon(boolean showAppIcon) {
        this.showAppIcon = showAppIcon;
        return this;
    }

    public TwoStageRate setRatePromptTitle(String title) {
        ratePromptTitle = title;
        return this;
    }

    public TwoStageRate setRatePromptLaterText(String text) {
        ratePromptLaterText = text;
        return this;
    }

    public TwoStageRate setRatePromptNeverText(String text) {
        ratePromptNeverText = text;
        return this;
    }

    public TwoStageRate setRatePromptDismissible(boolean dismissible) {
        ratePromptDismissible = dismissible;
        return this;
    }

    public TwoStageRate setConfirmRateDialogTitle(String title) {
        confirmRateDialogTitle = title;
        return this;
    }

    public TwoStageRate setConfirmRateDialogDescription(String description) {
        confirmRateDialogDescription = description;
        return this;
    }

    public TwoStageRate setConfirmRateDialogPositiveText(String text) {
        confirmRateDialogPositiveText = text;
        return this;
    }

    public TwoStageRate setConfirmRateDialogNegativeText(String text) {
        confirmRateDialogNegativeText = text;
        return this;
    }

    public TwoStageRate setConfirmRateDialogDismissible(boolean dismissible) {
        confirmRateDialogDismissible = dismissible;
        return this;
    }

    public TwoStageRate setFeedbackDialogTitle(String title) {
        feedbackDialogTitle = title;
        return this;
    }

    public TwoStageRate setFeedbackDialogDescription(String description) {
        feedbackDialogDescription = description;
        return this;
    }

    public TwoStageRate setFeedbackDialogPositiveText(String text) {
        feedbackDialogPositiveText = text;
        return this;
    }

    public TwoStageRate setFeedbackDialogNegativeText(String text) {
        feedbackDialogNegativeText = text;
        return this;
    }

    public TwoStageRate setFeedbackDialogDismissible(boolean dismissible) {
        feedbackDialogDismissible = dismissible;
        return this;
    }

    public void incrementEvent() {
        prefs.edit().putInt(KEY_EVENTS, prefs.getInt(KEY_EVENTS, 0) + 1).apply();
    }

    public void showIfMeetsConditions() {
        if (prefs.getBoolean(KEY_NEVER, false)) {
            return;
        }
        long days = (System.currentTimeMillis() - prefs.getLong(KEY_FIRST_USE, System.currentTimeMillis())) / 86400000L;
        if (prefs.getInt(KEY_EVENTS, 0) >= eventsTimes || days >= installDays) {
            showRatePrompt();
        }
    }

    private void reset() {
        prefs.edit().putInt(KEY_EVENTS, 0).putLong(KEY_FIRST_USE, System.currentTimeMillis()).apply();
    }

    private AlertDialog.Builder dialog(String title, boolean dismissible) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setCancelable(dismissible);
        if (showAppIcon) {
            builder.setIcon(context.getApplicationInfo().icon);
        }
        return builder;
    }

    private void showRatePrompt() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        final AlertDialog prompt = dialog(ratePromptTitle, ratePromptDismissible)
                .setView(ratingBar)
                .setNegativeButton(ratePromptLaterText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (resetOnRatingDeclined) {
                            reset();
                        }
                    }
                })
                .setNeutralButton(ratePromptNeverText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putBoolean(KEY_NEVER, true).apply();
                    }
                })
                .create();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (rating <= 0) {
                    return;
                }
                prompt.dismiss();
                if (rating >= thresholdRating) {
                    showConfirmRateDialog();
                } else {
                    showFeedbackDialog(rating);
                }
            }
        });
        prompt.setOnDismissListener(resetWhenDismissed());
        prompt.show();
    }

    private void showConfirmRateDialog() {
        AlertDialog confirm = dialog(confirmRateDialogTitle, confirmRateDialogDismissible)
                .setMessage(confirmRateDialogDescription)
                .setPositiveButton(confirmRateDialogPositiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        openStorePage();
                    }
                })
                .setNegativeButton(confirmRateDialogNegativeText, null)
                .create();
        confirm.setOnDismissListener(resetWhenDismissed());
        confirm.show();
    }

    private void showFeedbackDialog(final float rating) {
        final EditText feedback = new EditText(context);
        feedback.setHint(feedbackDialogDescription);
        AlertDialog dialog = dialog(feedbackDialogTitle, feedbackDialogDismissible)
                .setMessage(feedbackDialogDescription)
                .setView(feedback)
                .setPositiveButton(feedbackDialogPositiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (feedbackListener != null) {
                            feedbackListener.onFeedbackReceived(rating, feedback.getText().toString());
                        }
                    }
                })
                .setNegativeButton(feedbackDialogNegativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (resetOnFeedBackDeclined) {
                            reset();
                        }
                    }
                })
                .create();
        dialog.setOnDismissListener(resetWhenDismissed());
        dialog.show();
    }

    private DialogInterface.OnDismissListener resetWhenDismissed() {
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (resetOnDismiss) {
                    reset();
                }
            }
        };
    }

    private void openStorePage() {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
