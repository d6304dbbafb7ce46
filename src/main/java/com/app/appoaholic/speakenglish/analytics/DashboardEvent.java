/*
 * Sends dashboard analytics events through one lazily created shared instance. Each log method
 * clears the shared bundle, adds its own parameters and sends through MyApplication's analytics.
 * Any exception is swallowed, so a logging failure does not reach the dashboard.
 */
package com.app.appoaholic.speakenglish.analytics;

import com.app.appoaholic.speakenglish.app.MyApplication;

public class DashboardEvent extends BaseEvent {

    private static DashboardEvent dashboardEvent;

    public static DashboardEvent getInstance()
    {
        if (dashboardEvent == null)
            dashboardEvent = new DashboardEvent();

        return dashboardEvent;
    }

    public void logDashboard() {
        try {
            // Clearing first keeps parameters of an earlier event out of this one.
            resetBundle();
            MyApplication.getAnalytics().logEvent("DashboardOpened", getValues());
        }catch (Exception ignored){

        }
    }

    public void logOnlineStatus(boolean online) {
        try {
            resetBundle();

            getValues().putBoolean("online", online);

            MyApplication.getAnalytics().logEvent("OnlineStatus", getValues());
        }catch (Exception ignored){

        }
    }

    public void logItemClicked(FeatureLists featureLists) {
        try {
            resetBundle();

            // The enum constant's name becomes the parameter value.
            getValues().putString("feature_clicked", featureLists.name());

            MyApplication.getAnalytics().logEvent("FeatureClicked", getValues());
        }catch (Exception ignored){

        }
    }
}
