/*
 * Plain bean for one user's status record: user ID, level, country and gender strings plus a
 * numeric status. It has a public no-argument constructor and getters and setters for
 * reflection-based mapping.
 */
package com.app.appoaholic.speakenglish.app.model;

public class UserStatusEntity {

    private String userID;
    private String level;
    private String country;
    private String gender;
    private long status;

    public UserStatusEntity() {
    }

    public String  getUserID() {
        return userID;
    }

    public void setUserID(String  userID) {
        this.userID = userID;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
