/*
 * Holds one payment record in the form written to and read from Cloud Firestore. It has the same
 * ten fields as the local PaytmRecordEntity table plus two server-set timestamps. Firestore maps
 * the object through its public getters and setters and uses the no-argument constructor to create
 * instances when reading documents.
 */
package com.app.appoaholic.speakenglish.app.paytm;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.ServerTimestamp;

public class PaytmRecordServerEntity {

    private String tranID;
    private String amount;
    private String paymentMode;
    private String paymentGateway;
    private String orderID;
    private String inappID;
    private long validityDuration;

    /**
     * Unset extras default to "NA" rather than null, so a record written without them still
     * carries a value. Passing null to a setter overrides this default.
     */
    private String extra1 = "NA";
    private String extra2 = "NA";
    private String extra3 = "NA";
    @ServerTimestamp
    private Timestamp purchasedDate;

    /**
     * The same server rule applies here. Both timestamps start null, so a new object written
     * unchanged gets both set to the server time of that write.
     */
    @ServerTimestamp
    private Timestamp currentTime;

    public PaytmRecordServerEntity()
    {

    }


    public String getTranID() {
        return tranID;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public String getInappID() {
        return inappID;
    }

    public long getValidityDuration() {
        return validityDuration;
    }



    public void setTranID(String tranID) {
        this.tranID = tranID;
    }

    public void setAmount(String Amount) {
        this.amount = Amount;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public void setInappID(String inappID) {
        this.inappID = inappID;
    }

    public void setValidityDuration(long validityDuration) {
        this.validityDuration = validityDuration;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public void setPurchasedDate(Timestamp purchasedDate) {
        this.purchasedDate = purchasedDate;
    }

    public Timestamp getPurchasedDate() {
        return purchasedDate;
    }


    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public Timestamp getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Timestamp currentTime) {
        this.currentTime = currentTime;
    }
}
