/*
 * Describes one premium plan. It holds display texts (title, description, notes) and a price kept
 * both as the value charged and as a separate label. It also holds a duration, a special price, a
 * currency, a Paytm ID and a third-party flag. An order number and two identifiers complete it: a
 * String id and a numeric featureID. Every accessor is plain get and set except getId, which trims
 * surrounding whitespace from the stored id.
 */
package com.app.appoaholic.speakenglish.app.model;

import java.util.List;

public class PremiumFeatureEntity {

    private long order;
    private String id;
    private long featureID;
    private String title;
    private String description;
    /**
     * No copy is made either way, so the list returned is the very one passed to setNotes; it is
     * null until set.
     */
    private List<String> notes;
    private String priceValue;/*----price user has to pay--*/
    private String priceLabel;/*----price label user would see in app--*/
    private long duration;
    /**
     * Held as a long while priceValue and priceLabel are Strings, so the two kinds of price cannot
     * be compared without parsing.
     */
    private long specialPrice;
    private String paytmID;
    private String currency;
    private boolean thirdParyEnabled;


    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    /**
     * The id must be set before this call, since trim on a null id throws NullPointerException.
     * For example, " p1 " comes back as "p1".
     */
    public String getId() {
        return id.trim();
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getFeatureID() {
        return featureID;
    }

    public void setFeatureID(long featureID) {
        this.featureID = featureID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getNotes() {
        return notes;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(long specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getPaytmID() {
        return paytmID;
    }

    public void setPaytmID(String paytmID) {
        this.paytmID = paytmID;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Getter and setter keep the field's spelling, so bean-style mapping reads and writes the key
     * thirdParyEnabled.
     */
    public boolean isThirdParyEnabled() {
        return thirdParyEnabled;
    }

    public void setThirdParyEnabled(boolean thirdParyEnabled) {
        this.thirdParyEnabled = thirdParyEnabled;
    }
}
