package com.app.appoaholic.speakenglish.app.paytm;

import com.app.appoaholic.speakenglish.app.API.APIConstants;

/**
 * Paytm order settings for production. merchantID may be replaced from the Remote Config
 * PAYTM_DETAIL; the order id is appended to callbackURL. orderStatusURL is the base URL of Paytm's
 * order-status server.
 */
public class PaytmConstants {
    public static String merchantID = "YOUR_PAYTM_MERCHANT_ID";
    public static String channelID = "WAP";
    public static String website = "DEFAULT";
    public static String industryType = "Retail";
    public static String callbackURL = APIConstants.BASE_URL + APIConstants.PAYTM_CALLBACK + "?ORDER_ID=";
    public static String orderStatusURL = APIConstants.BASE_URL + "order/";
}
