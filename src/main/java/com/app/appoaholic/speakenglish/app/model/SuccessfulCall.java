/*
 * Call statistics for one level: a count of all calls, a count of successful ones and a call
 * duration, all longs that are 0 until set. SuccessCallComplete holds one of these per level.
 */
package com.app.appoaholic.speakenglish.app.model;

public class SuccessfulCall {

    private long callCountAll;
    private long callCountSuccess;
    private long callDuration;

    public long getCallCountAll() {
        return callCountAll;
    }

    public void setCallCountAll(long callCountAll) {
        this.callCountAll = callCountAll;
    }

    public long getCallCountSuccess() {
        return callCountSuccess;
    }

    public void setCallCountSuccess(long callCountSuccess) {
        this.callCountSuccess = callCountSuccess;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }
}
