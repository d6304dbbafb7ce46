/*
 * Plain bean for one chat message with fields mz, dt, sID and rID, each read and written through
 * its own getter and setter.
 */
package com.app.appoaholic.speakenglish.app.model;

public class ChatMessageEntity {

    private String mz;
    private long dt;
    private String sID;
    private String rID;

    /**
     * Public no-argument constructor lets reflection-based mappers create an empty message before
     * filling its fields.
     */
    public ChatMessageEntity() {
    }

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public long getDt() {
        return dt;
    }

    public void setDt(long dt) {
        this.dt = dt;
    }

    public String getsID() {
        return sID;
    }

    public void setsID(String sID) {
        this.sID = sID;
    }

    public String getrID() {
        return rID;
    }

    public void setrID(String rID) {
        this.rID = rID;
    }
}
