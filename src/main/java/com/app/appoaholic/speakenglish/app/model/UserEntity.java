/*
 * Holds the user's profile: name, gender, email, a profile string, three display flags, a
 * verification value and an active flag. It persists all of these as one Gson JSON string through
 * SharedData. The context constructor loads that string and copies each field from the parsed
 * object, and save writes the whole object back. A round trip is therefore new
 * UserEntity(context), then setters, then save(context). The no-argument constructor gives an
 * empty object that reads nothing from storage.
 */
package com.app.appoaholic.speakenglish.app.model;

import android.content.Context;

import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.gson.Gson;

public class UserEntity {

    private String name;
    private String gender;
    private String email;
    private String profile;

    private boolean backgroundEnabled;
    private boolean imageEnabled;
    private boolean nameEnabled;

    private int verified;
    /**
     * Gson works on fields, so the JSON key is isActive even though the accessors are isActive()
     * and setActive().
     */
    private boolean isActive;

    public UserEntity() {
    }

    public UserEntity(Context context) {
        SharedData sharedData = new SharedData(context);

        Gson gson = new Gson();

        // An empty stored profile skips parsing and leaves every field at its default: null
        // strings, false flags and verified 0.
        if (!sharedData.getUserProfile().equalsIgnoreCase("")) {
            UserEntity entity = gson.fromJson(sharedData.getUserProfile(), UserEntity.class);
            // A constructor cannot return the parsed object, so it is copied field by field. A
            // field added later needs its own line here, or it is lost on load.
            if (entity != null) {

                setName(entity.getName());
                setGender(entity.getGender());
                setEmail(entity.getEmail());
                setProfile(entity.getProfile());
                setImageEnabled(entity.isImageEnabled());
                setNameEnabled(entity.isNameEnabled());
                setBackgroundEnabled(entity.isBackgroundEnabled());
                setActive(entity.isActive());
                setVerified(entity.getVerified());
            }
        }
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public boolean isImageEnabled() {
        return imageEnabled;
    }

    public boolean isNameEnabled() {
        return nameEnabled;
    }

    public void setImageEnabled(boolean imageEnabled) {
        this.imageEnabled = imageEnabled;
    }

    public void setNameEnabled(boolean nameEnabled) {
        this.nameEnabled = nameEnabled;
    }

    public void setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }


    /**
     * Replaces the stored string as a whole with this object's current state, and also prints that
     * JSON to standard output.
     */
    public void save(Context context) {
        System.out.println("User Saved = " + new Gson().toJson(this));
        SharedData sharedData = new SharedData(context);
        sharedData.setUserProfile(new Gson().toJson(this));
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
