/*
 * Read-only holder for the Paytm base URL, endpoint and merchant id; with no setters or value
 * constructor, its fields stay null unless a JSON parser writes them directly.
 */
package com.app.appoaholic.speakenglish.app.paytm;

/**
 * The Remote Config PAYTM_DETAIL JSON: {"baseUrl": ..., "endPoint": ..., "merchantID": ...}.
 */
public class PaytmDetailsEntity {
    private String baseUrl;
    private String endPoint;
    private String merchantID;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getMerchantID() {
        return merchantID;
    }
}
