/*
 * One in-app purchase item held as ID, price and description strings, set together at construction
 * and changeable later through setters.
 */
package com.app.appoaholic.speakenglish.app.model;

public class InAppEntity {

    private String featureID;
    private String featureDesc;
    private String featurePrice;

    /**
     * Argument order is ID, price, description, unlike the field order. Because both are Strings,
     * swapping the last two compiles and silently stores the price as the description.
     */
    public InAppEntity(String featureID,String featurePrice, String featureDesc) {
        this.featureID = featureID;
        this.featureDesc = featureDesc;
        this.featurePrice = featurePrice;
    }

    public String getFeatureID() {
        return featureID;
    }

    public void setFeatureID(String featureID) {
        this.featureID = featureID;
    }

    public String getFeatureDesc() {
        return featureDesc;
    }

    public void setFeatureDesc(String featureDesc) {
        this.featureDesc = featureDesc;
    }

    public String getFeaturePrice() {
        return featurePrice;
    }

    public void setFeaturePrice(String featurePrice) {
        this.featurePrice = featurePrice;
    }
}
