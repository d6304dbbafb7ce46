package com.app.appoaholic.speakenglish.app.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.app.appoaholic.speakenglish.app.model.CPAdsEntity;
import com.google.common.reflect.TypeToken;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.util.List;

/**
 * Picks the cross-promotion ad shown in the Learn tiles: the first app of the Remote Config list
 * that is not installed. With none left, AppConstant.currentCPAds is null and no tile is shown.
 */
public class CPAdsHandler {

    private Activity mActivity;

    public CPAdsHandler(Activity activity) {
        this.mActivity = activity;
    }

    public void updateCurrentCPAds() {
        AppConstant.currentCPAds = null;
        String json = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.CP_ADS);
        if (json.isEmpty()) {
            return;
        }
        try {
            List<CPAdsEntity> list = new Gson().fromJson(json, new TypeToken<List<CPAdsEntity>>() {
            }.getType());
            for (CPAdsEntity entity : list) {
                if (entity.getAppPackage() == null || entity.getAppPackage().isEmpty() || !isInstalled(entity.getAppPackage())) {
                    AppConstant.currentCPAds = entity;
                    return;
                }
            }
        } catch (Exception e) {
            System.out.println("CP ads list not readable == " + e.getMessage());
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
