package com.app.appoaholic.speakenglish.app.model;

/**
 * Per-level call counters read from the Realtime Database, same shape as SuccessfulCall.
 */
public class CallRecordEntity {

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
