package com.app.appoaholic.speakenglish.app.model;

/**
 * Per-level call counters read from the Realtime Database: the node SuccessfulCall writes.
 */
public class CallRecordEntity extends SuccessfulCall {
}
