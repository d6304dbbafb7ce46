/*
 * Wraps the app's default SharedPreferences file: each getter reads one fixed key with a fallback
 * (false, an empty string or 0), and each setter writes that key and calls commit() right away, so
 * the value is on disk before the call returns. The preferences and editor fields are set once in
 * the constructor and shared by every method; if the constructor's lookup fails, both stay null.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedData {

    public static final String PREF_KEY = "Preference";

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * Exceptions here are only printed, so the object is still built, with null fields.
     */
    public SharedData(Context context) {

        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            this.editor = preferences.edit();
        } catch (Exception e) {
            System.out.println("Error on app sharedata == "+e.getMessage());
        }
    }

    public boolean getBackgroundServiceStatus() {
        return preferences.getBoolean("status", false);
    }

    public String getLastCallerID(){
        return preferences.getString("lastCaller","");
    }

    public long getLastOnlineTime(){
        return  preferences.getLong("lastOnline",0);
    }

    /**
     * This is the one getter that checks for null preferences, returning "" in that case; the
     * other getters read preferences directly.
     */
    public String getUserProfile() {

        if(preferences != null){
            return preferences.getString("userProfile","");
        }else{
            return "";
        }
    }

    /**
     * The getter and setAdsRemoved share the "setAdsRemoved" key.
     */
    public boolean isAdsRemoved() {
        return preferences.getBoolean("setAdsRemoved",false);
    }

    public boolean isAgent() {
        return preferences.getBoolean("isAgent",false);
    }

    /**
     * This is paired with setShouldCheckOnlineStatus through the shared key "shouldCheckOnline".
     */
    public boolean isCheckOnlineStatus() {
        return preferences.getBoolean("shouldCheckOnline",false);
    }

    public boolean isGenderBasedCall() {
        return preferences.getBoolean("setGenderBasedCall",false);
    }

    public boolean isShowAppRatingDialog() {
        return preferences.getBoolean("setShowAppRatingDialog",false);
    }

    /**
     * Stores epoch milliseconds; getLastOnlineTime returns 0 until this has run once.
     */
    public void logLastOnlineTime(){
        editor.putLong("lastOnline",System.currentTimeMillis());
        editor.commit();
    }

    public void setAdsRemoved(boolean newStatus){
        editor.putBoolean("setAdsRemoved",newStatus);
        editor.commit();
    }

    public void setBackgroundServiceStatus(boolean status) {
        editor.putBoolean("status", status);
        editor.commit();
    }

    public void setGenderBasedCall(boolean newStatus){
        editor.putBoolean("setGenderBasedCall",newStatus);
        editor.commit();
    }

    public void setIsAgent(boolean status){
        editor.putBoolean("isAgent",status);
        editor.commit();
    }

    /**
     * Returns silently when the constructor left the editor null, so the value is not saved.
     */
    public void setLastCallerID(String callerID){

        if(editor == null){
            return;
        }
        editor.putString("lastCaller",callerID);
        editor.commit();
    }

    public void setShouldCheckOnlineStatus(boolean newStatus){
        editor.putBoolean("shouldCheckOnline",newStatus);
        editor.commit();
    }

    public void setShowAppRatingDialog(boolean newStatus){

        editor.putBoolean("setShowAppRatingDialog",newStatus);
        editor.commit();
    }

    public void setUserProfile(String userProfile) {

        if(editor == null){
            return;
        }
        System.out.println("Error value is == "+editor+"=="+userProfile);
        editor.putString("userProfile",userProfile);
        editor.commit();
    }


    /**
     * clear() removes every key in the default preferences file, including keys not listed here.
     */
    public void deleteSharedData() {
        if (editor != null) {
            editor.clear();
            editor.commit();
        }
    }
}
