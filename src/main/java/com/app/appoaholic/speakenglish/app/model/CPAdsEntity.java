package com.app.appoaholic.speakenglish.app.model;

/**
 * One cross-promotion entry, Gson-parsed from the Remote Config list. The field names are the
 * JSON keys.
 */
public class CPAdsEntity {

    private String appName;
    private String appIcon;
    private String appPackage;
    private String downloadUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
