/*
 * Plain bean pairing a caller ID with a caller name; the implicit no-argument constructor lets
 * mappers create it.
 */
package com.app.appoaholic.speakenglish.app.model;

public class FavouriteCallerEntity {

    private String callerID;
    private String callerName;

    public String getCallerID() {
        return callerID;
    }

    public void setCallerID(String callerID) {
        this.callerID = callerID;
    }

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }
}
