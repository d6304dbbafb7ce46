/*
 * Declares the backend endpoints as Retrofit methods. Each returns a Call that the caller still
 * has to execute or enqueue. Query methods put their parameters in the URL. Form methods send
 * url-encoded fields. The Paytm checksum methods take their whole endpoint through @Url.
 * getInstance builds a new OkHttp client and Retrofit proxy on every call, with an interceptor
 * that adds the header and an executor that posts callbacks to the main looper.
 */
package com.app.appoaholic.speakenglish.app.API;

import android.os.Handler;
import android.os.Looper;

import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.dailyquiz.modal.QuestionResponseEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's backend calls. getInstance() talks to APIConstants.BASE_URL, getInstance(baseUrl) to
 * another server. Each request to the backend carries the signed-in user's Firebase ID token
 * (AppConstant.USER_TOKEN) as a bearer token once the app has one, and answers are delivered on
 * the main thread, where the callers touch their views.
 */
public interface APIClient {

    /**
     * The answer is left as a raw JsonObject for the caller to read.
     */
    @GET(APIConstants.GET_CALL_RECORD_LIST)
    Call<JsonObject> getCallRecordList(@Query("uid") String uid, @Query("purchaseType") String purchaseType);

    @GET(APIConstants.GET_PAYTM_RECORDS)
    Call<JsonArray> getPaytmRecords(@Query("uid") String uid);

    /**
     * The Gson converter writes the JsonObject as the JSON request body.
     */
    @POST(APIConstants.PAYTM_ORDER_STATUS)
    Call<JsonObject> checkPaytmTransactionStatus(@Body JsonObject body);

    @FormUrlEncoded
    @POST
    Call<JsonObject> generatePaytemChecksumProduction(@Url String endPoint, @Field("MID") String mid,
                                                      @Field("ORDER_ID") String orderId, @Field("CUST_ID") String custId,
                                                      @Field("CHANNEL_ID") String channelId, @Field("TXN_AMOUNT") String amount,
                                                      @Field("WEBSITE") String website, @Field("INDUSTRY_TYPE_ID") String industryType,
                                                      @Field("CALLBACK_URL") String callbackUrl);

    /**
     * Takes the same fields as the production variant. Only the endpoint passed in differs.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> generatePaytemChecksumStaging(@Url String endPoint, @Field("MID") String mid,
                                                   @Field("ORDER_ID") String orderId, @Field("CUST_ID") String custId,
                                                   @Field("CHANNEL_ID") String channelId, @Field("TXN_AMOUNT") String amount,
                                                   @Field("WEBSITE") String website, @Field("INDUSTRY_TYPE_ID") String industryType,
                                                   @Field("CALLBACK_URL") String callbackUrl);

    @GET(APIConstants.GET_USER_ID)
    Call<JsonObject> getUserID(@Query("email") String email);

    @FormUrlEncoded
    @POST(APIConstants.UPDATE_MANUAL_PURCHASE)
    Call<JsonObject> updateManualPurchase(@Field("userID") String userID, @Field("paytmID") String paytmID,
                                          @Field("amount") String amount);

    @FormUrlEncoded
    @POST(APIConstants.NOTIFY_FAVOURITE_FOLLOWERS)
    Call<String> notifyFavouriteFollowers(@Field("uid") String uid);

    /**
     * Gson maps the answer straight onto QuestionResponseEntity.
     */
    @GET(APIConstants.GET_TODAY_QUIZ_QUESTION)
    Call<QuestionResponseEntity> getTodayQuizQuestion(@Query("uid") String uid);

    /**
     * The boolean and long values are sent as their text forms, such as "true" and "1234".
     */
    @FormUrlEncoded
    @POST(APIConstants.UPDATE_QUIZ_ANSWER)
    Call<JsonObject> updateQuizAnswer(@Field("uid") String uid, @Field("questionID") String questionID,
                                      @Field("answer") String answer, @Field("status") boolean status,
                                      @Field("name") String name, @Field("imageUrl") String imageUrl,
                                      @Field("timeTaken") long timeTaken);

    static APIClient getInstance() {
        return getInstance(APIConstants.BASE_URL);
    }

    /**
     * The interceptor compares baseUrl with the current BASE_URL on every request. If BASE_URL is
     * replaced later, instances built earlier with the old value stop sending the token.
     */
    static APIClient getInstance(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The token is read on each request, so a token set after the client was built
                    // is still used. A missing or empty token sends the request unchanged.
                    if (baseUrl.equals(APIConstants.BASE_URL) && AppConstant.USER_TOKEN != null && !AppConstant.USER_TOKEN.isEmpty()) {
                        // header() replaces any Authorization value already on the request.
                        request = request.newBuilder()
                                .header("Authorization", "Bearer " + AppConstant.USER_TOKEN)
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // The callback executor runs each Retrofit callback through this handler, that is, on the
        // main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in "/", so a replacement BASE_URL must
        // keep the trailing slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIClient.class);
    }
}
