package com.app.appoaholic.speakenglish.app.model;

/**
 * A pending gender check: who sent it and the URL of the recorded voice. userID is the
 * document id, set after parsing.
 */
public class GenderVerificationEntity {

    private String name;
    private String email;
    private String url;
    private String userID;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getUrl() {
        return url;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
