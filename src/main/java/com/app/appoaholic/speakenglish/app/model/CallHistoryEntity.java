package com.app.appoaholic.speakenglish.app.model;

import java.util.Date;

/**
 * One past call: the other user's id, its length in seconds, how it ended and when.
 */
public class CallHistoryEntity {

    private String otherID;
    private int duration;
    private String hangupCondition;
    private Date datetime;

    public String getOtherID() {
        return otherID;
    }

    public void setOtherID(String otherID) {
        this.otherID = otherID;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHangupCondition(String hangupCondition) {
        this.hangupCondition = hangupCondition;
    }

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }
}
