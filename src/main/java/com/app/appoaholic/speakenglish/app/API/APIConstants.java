package com.app.appoaholic.speakenglish.app.API;

/**
 * Where the app's backend is reached and the names of its endpoints. BACKEND_HOST and
 * BACKEND_PORT are the setting that names the backend; DashboardNew may replace BASE_URL and
 * GENERATE_CHECKSUM_PRODUCTION from the Remote Config PAYTM_DETAIL.
 */
public class APIConstants {

    public static final String BACKEND_HOST = "127.0.0.1";
    public static final int BACKEND_PORT = 18089;

    public static String BASE_URL = "http://" + BACKEND_HOST + ":" + BACKEND_PORT + "/";

    public static String GENERATE_CHECKSUM_PRODUCTION = "generateChecksum";
    public static String GENERATE_CHECKSUM_STAG = "generateChecksumStaging";

    public static final String GET_CALL_RECORD_LIST = "getCallRecordList";
    public static final String GET_PAYTM_RECORDS = "getPaytmRecords";
    public static final String PAYTM_CALLBACK = "paytmCallback";
    public static final String GET_USER_ID = "getUserID";
    public static final String UPDATE_MANUAL_PURCHASE = "updateManualPurchase";
    public static final String NOTIFY_FAVOURITE_FOLLOWERS = "notifyFavouriteFollowers";
    public static final String GET_TODAY_QUIZ_QUESTION = "getTodayQuizQuestion";
    public static final String UPDATE_QUIZ_ANSWER = "updateQuizAnswer";

    /**
     * Path of Paytm's order-status API under its base URL.
     */
    public static final String PAYTM_ORDER_STATUS = "status";
}
