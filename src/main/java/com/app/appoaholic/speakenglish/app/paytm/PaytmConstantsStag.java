package com.app.appoaholic.speakenglish.app.paytm;

import com.app.appoaholic.speakenglish.app.API.APIConstants;

/**
 * Paytm order settings for the staging merchant; the order id is appended to callbackURL.
 */
public class PaytmConstantsStag {
    public static String merchantID = "YOUR_PAYTM_STAGING_MERCHANT_ID";
    public static String channelID = "WAP";
    public static String website = "WEBSTAGING";
    public static String industryType = "Retail";
    public static String callbackURL = APIConstants.BASE_URL + APIConstants.PAYTM_CALLBACK + "?ORDER_ID=";
}
