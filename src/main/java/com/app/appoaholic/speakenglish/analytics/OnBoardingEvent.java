/*
 * Logs onboarding analytics events through MyApplication's analytics, and each event carries the
 * values held by BaseEvent. Only logLoginInitiated resets those values first, so the other methods
 * also send any keys that earlier calls left behind. Every method swallows its exceptions, so a
 * failed log never reaches the caller.
 */
package com.app.appoaholic.speakenglish.analytics;

import com.app.appoaholic.speakenglish.app.MyApplication;

public class OnBoardingEvent extends BaseEvent {
    private static OnBoardingEvent onBoardingEvent;
    /**
     * Creates the single instance on the first call and returns that instance from then on.
     */
    public static OnBoardingEvent getInstance()
    {
        if (onBoardingEvent == null)
            onBoardingEvent = new OnBoardingEvent();

        return onBoardingEvent;
    }

    public void logGetStarted(long duration) {
        try {
            getValues().putLong("video_duration", duration);
            MyApplication.getAnalytics().logEvent("GetStarted",getValues());
        }catch (Exception ignored){

        }
    }

    public void logSplash() {
        try {
            MyApplication.getAnalytics().logEvent("AppLaunched",getValues());
        }catch (Exception ignored){

        }
    }

    public void logLoginInitiated(String loginType) {
        try {
            resetBundle();

            getValues().putString("login_type", loginType);

            MyApplication.getAnalytics().logEvent("LoginInitiated",getValues());
        }catch (Exception ignored){

        }
    }

    public void logLoginComplete(boolean success, String error) {
        try {
            getValues().putBoolean("success",success);
            // The error key is written only when an error is given; with no reset here, an error
            // from an earlier call stays in the values.
            if(error!=null)
                getValues().putString("error", error);

            MyApplication.getAnalytics().logEvent("LoginCompleted",getValues());
        }catch (Exception ignored){

        }
    }
}
