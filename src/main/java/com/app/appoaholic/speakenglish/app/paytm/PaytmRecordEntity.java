/*
 * Room row and Gson target for one Paytm purchase. Every private field has a getter and a setter,
 * which Room needs in order to read and fill the columns. The product period comes from the
 * purchased id, as InAppConstants.getPaytmValidity maps it.
 */
package com.app.appoaholic.speakenglish.app.paytm;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A Paytm purchase still within its validity, as kept in Room. Also Gson-parsed from the server
 * records, so the field names are the JSON keys. validityDuration is in seconds, -1 for lifetime.
 */
@Entity
public class PaytmRecordEntity {

    /**
     * tranID is the row key, so two purchases sharing a transaction id map to the same row.
     */
    @PrimaryKey
    @NonNull
    private String tranID = "";
    private String amount;
    private String paymentMode;
    private String paymentGateway;
    private String orderID;
    /**
     * Paytm product id such as "GenderOneWeek". CallRequestHandler looks records up by this value
     * through getPaytmRecordByInappID.
     */
    private String inappID;
    /**
     * InAppConstants.getPaytmValidity gives 0 for an id with no known period, so such a record
     * carries no validity.
     */
    private long validityDuration;
    private String extra1;
    private String extra2;
    private String extra3;

    @NonNull
    public String getTranID() {
        return tranID;
    }

    public void setTranID(@NonNull String tranID) {
        this.tranID = tranID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getInappID() {
        return inappID;
    }

    public void setInappID(String inappID) {
        this.inappID = inappID;
    }

    public long getValidityDuration() {
        return validityDuration;
    }

    public void setValidityDuration(long validityDuration) {
        this.validityDuration = validityDuration;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }
}
