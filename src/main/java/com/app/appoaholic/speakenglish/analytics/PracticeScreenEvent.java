/*
 * Logs practice-screen analytics for call start, call end and feature clicks through
 * MyApplication's analytics, using the values held by BaseEvent. logCallingStarted and
 * logItemClicked reset those values first, but logCallingEnd does not. callDuration is therefore
 * sent with whatever keys the last reset left, such as the start call's level and gender.
 */
package com.app.appoaholic.speakenglish.analytics;

import com.app.appoaholic.speakenglish.app.MyApplication;

public class PracticeScreenEvent extends BaseEvent {

    private static PracticeScreenEvent practiceScreenEvent;
    public static PracticeScreenEvent getInstance()
    {
        if (practiceScreenEvent == null)
            practiceScreenEvent = new PracticeScreenEvent();

        return practiceScreenEvent;
    }

    /**
     * Unlike the other methods this one has no try, so a logging failure reaches the caller.
     */
    public void logCallingStarted(String userLevel, String genderSelected, String excludedCounty) {
        resetBundle();

        getValues().putString("userLevel", userLevel);
        getValues().putString("genderSelected", genderSelected);
        getValues().putString("excludedCountry", excludedCounty);
        MyApplication.getAnalytics().logEvent("CallStarted",getValues());
    }

    public void logCallingEnd(long duration) {
        try {
            getValues().putLong("callDuration", duration);
            MyApplication.getAnalytics().logEvent("CallEnded",getValues());
        }catch (Exception ignored){

        }
    }

    public void logItemClicked(FeatureLists featureLists) {
        try {
            resetBundle();

            // Sends the constant's name, such as BottomTabLearn, as the feature_clicked value.
            getValues().putString("feature_clicked", featureLists.name());

            MyApplication.getAnalytics().logEvent("FeatureClicked",getValues());
        }catch (Exception ignored){

        }
    }
}
