/*
 * Plain record of one purchase as shown in the payment history: feature name, order and
 * transaction ids, payment gateway, start and end dates and amount. All of them are strings
 * already formatted for display. Setters store values unchecked; the adapter shows five of the
 * fields, and the transaction id and gateway are only stored.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.model;

public class PaymentHistoryEntity {
    private String featureName;
    private String orderID;
    private String tranID;
    private String paymentGateway;
    private String startDate;
    private String endDate;
    private String amount;

    /**
     * The no-argument constructor lets an entity start empty and be filled through its setters.
     */
    public PaymentHistoryEntity() {
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getTranID() {
        return tranID;
    }

    public void setTranID(String tranID) {
        this.tranID = tranID;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
