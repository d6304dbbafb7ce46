package com.app.appoaholic.speakenglish.app.util;

/**
 * Remote Config parameter names. Their defaults live in the remote config defaults XML.
 */
public class RemoteConfigKeys {
    public static final String COUNTRY_CODE = "countryCode";
    public static final String PAYTM_DETAIL = "PAYTM_DETAIL";
    public static final String EXPERT_LIST = "expertList";
    public static final String QUIZ_ENABLED = "quizEnabled";
    public static final String AGENT_PATTERN = "agentPattern";
    public static final String ADS_ID_LOCAL = "adsIdLocal";
    public static final String RAZORPAY_KEY = "razorpayKey";
    public static final String PAYMENT_TYPE = "paymentType";
    public static final String CP_ADS = "cpAds";
}
