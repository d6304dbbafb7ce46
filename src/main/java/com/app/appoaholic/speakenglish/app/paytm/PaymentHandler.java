/*
 * Runs in-app purchases through either Paytm or Razorpay, picked by the shared PAYMENT_GATEWAY
 * value, and keeps a local Room table of purchases that are still valid. For Paytm,
 * preparePaytmOrder first checks any saved unfinished transaction with the order-status API;
 * otherwise it asks the app server for a checksum, saves the signed parameters in TinyDB and opens
 * the Paytm SDK. A confirmed payment is written to Firestore, ads are removed and fetchPaytmInApps
 * reloads the valid records from the server into the local table, which isValidPaytmInapp reads.
 * The saved transaction is cleared once a payment is recorded, on SDK errors or cancel, and before
 * a retry.
 */
package com.app.appoaholic.speakenglish.app.paytm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.StreamPrinter;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.APIConstants;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.util.CallRequestHandler;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.Log;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import library.android.adsengine.AdsHandler;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PaymentHandler {

    /**
     * Selects the checkout path in preparePaytmOrder, where it is compared case-insensitively with
     * "Paytm" and "Razorpay". Being static, it is shared by every instance, and any other value,
     * including the default, makes preparePaytmOrder do nothing.
     */
    public static String PAYMENT_GATEWAY = "none";

    /**
     * Lets callers wait for fetchPaytmInApps. onFetchComplete is called after a success, an error
     * or a connection failure, but not when no user is signed in.
     */
    public interface IPaytmFetcherListner {
        void onFetchComplete();
    }

    private Activity mContext;
    /**
     * TinyDB key holding the JSON of the last signed Paytm parameters. A non-empty value means a
     * transaction may be unfinished, and an empty string marks that there is none.
     */
    private final String PREF_TEMP_TRANS_PAYTM = "PaytmTempTransaction";
    /**
     * Product id of the purchase in progress. It is set by preparePaytmOrder or recovered from a
     * successful status check, and updatePaytmPurchase reads it for the validity, the call record
     * and the Firestore document id.
     */
    public String inappId = null;
    /**
     * Stays null until preparePaytmOrder takes the Paytm branch, and startPaytmSDK does nothing
     * while it is null.
     */
    private PaytmPGService service;
    public Gson gson;
    public JsonObject checksumRequest;
    public CallRequestHandler callRequestHandler;
    /**
     * Razorpay currency code. Only the two-argument constructor sets it, so an instance built with
     * the one-argument constructor passes null to checkout.
     */
    private String currency;

    public PaymentHandler(Activity mContext) {
        this.mContext = mContext;
        gson = new Gson();
        callRequestHandler = new CallRequestHandler();
    }


    public PaymentHandler(Activity mContext, String currency) {
        this.mContext = mContext;
        this.currency = currency;
        gson = new Gson();
        callRequestHandler = new CallRequestHandler();
    }

    /**
     * Asks the Paytm order-status API about the transaction saved under PREF_TEMP_TRANS_PAYTM and
     * acts on its STATUS. The four arguments are used only to start a fresh order when the old one
     * failed or is pending. Nothing happens when no transaction is saved.
     */
    private void checkPaytmTransactionDetail(String orderId, String custId, String amount, String inappId) {
        System.out.println("Log value is = 11 ");
        if (MyApplication.getTinyDB().getString(PREF_TEMP_TRANS_PAYTM) != null && !MyApplication.getTinyDB().getString(PREF_TEMP_TRANS_PAYTM).isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(MyApplication.getTinyDB().getString(PREF_TEMP_TRANS_PAYTM));
                checksumRequest = new JsonObject();
                // The saved map uses ORDER_ID while the status request needs ORDERID, so the key
                // is renamed here, and the stored CHECKSUMHASH is reused as is.
                checksumRequest.addProperty("MID", String.valueOf(jsonObject.optString("MID")));
                checksumRequest.addProperty("ORDERID", String.valueOf(jsonObject.optString("ORDER_ID")));
                checksumRequest.addProperty("CHECKSUMHASH", String.valueOf(jsonObject.optString("CHECKSUMHASH")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            APIClient.getInstance(PaytmConstants.orderStatusURL)
                    .checkPaytmTransactionStatus(
                            checksumRequest)
                    .enqueue(new GenericApiResponse<JsonObject>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {

                        @Override
                        public void onSuccess(JsonObject result) {
                            try {
                                // A missing required field makes get() return null and throws. The
                                // empty catch below swallows that, leaving the saved transaction
                                // as it was.
                                String responseCode = result.get("RESPCODE").getAsString();
                                String responseOrderId = result.get("ORDERID").getAsString();
                                String responseAmount = result.get("TXNAMOUNT").getAsString();
                                String status = result.get("STATUS").getAsString();
                                String date = result.get("TXNDATE").getAsString();
                                String msg = result.get("RESPMSG").getAsString();
                                String tranId = result.get("TXNID").getAsString();
                                // PAYMENTMODE may be absent, so in that case it stays null instead
                                // of throwing like the required fields above.
                                String paymentMode = null;
                                if (result.get("PAYMENTMODE") != null) {
                                    paymentMode = result.get("PAYMENTMODE").getAsString();
                                }
                                if (status.equalsIgnoreCase("TXN_SUCCESS")) {
                                    // The order id carries the product id before its last
                                    // underscore, so "gold_plan_1700" gives "gold_plan". This lets
                                    // the purchase be recorded even when inappId was not set in
                                    // this session. An id without '_' throws and is swallowed
                                    // below.
                                    PaymentHandler.this.inappId = responseOrderId.substring(0, responseOrderId.lastIndexOf('_'));
                                    updatePaytmPurchase(tranId, responseAmount, responseOrderId, paymentMode, "Paytm");
                                } else if (status.equalsIgnoreCase("TXN_FAILURE")) {
                                    // Clearing first makes the next check skip this transaction.
                                    // With the no-argument overload orderId is null, so
                                    // initPayment returns without making a new order.
                                    MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
                                    initPayment(orderId, custId, amount, inappId);
                                } else if (status.equalsIgnoreCase("PENDING")) {
                                    MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
                                    initPayment(orderId, custId, amount, inappId);
                                }
                            } catch (Exception e) {
                            }

                        }


                        @Override
                        public void onError(String result) {
                            System.out.println("111 value is 222" + result.toString());
                        }

                        @Override
                        public void onConnectionFailed(String result) {
                            System.out.println("111 value is 333" + result.toString());
                        }

                    }));
        }
    }

    /**
     * Starts a new Paytm order, always through the production settings.
     */
    private void initPayment(String orderId, String custId, String amount, String inappId) {
        preparePaytmOrderLive(orderId, custId, amount, inappId);
    }

    /**
     * Requests a checksum from the app server for the order parameters, then saves the full signed
     * parameter set and opens the Paytm SDK with it. A null orderId stops here, which is how the
     * no-argument status check avoids starting an order.
     */
    private void preparePaytmOrderLive(final String orderId, final String custId, final String amount, String inappId) {
        if (orderId == null) {
            return;
        }
        final String mid = PaytmConstants.merchantID;
        final String channel = PaytmConstants.channelID;
        final String website = PaytmConstants.website;
        final String industryType = PaytmConstants.industryType;
        // The order id is appended to the callback URL, and that same URL is sent for the checksum
        // and put in the SDK parameters.
        final String callbackUrl = PaytmConstants.callbackURL + orderId;
        // The progress bar exists only on BaseActivity. Other activities get no indicator, but the
        // flow is the same.
        if (mContext instanceof BaseActivity) {
            (((BaseActivity) mContext)).showProgressBar(true, mContext.getResources().getString(R.string.please_wait));
        }
        APIClient
                .getInstance()
                .generatePaytemChecksumProduction(APIConstants.GENERATE_CHECKSUM_PRODUCTION,
                        mid, orderId, custId, channel, amount, website, industryType, callbackUrl)
                .enqueue(new GenericApiResponse<JsonObject>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {

                    @Override
                    public void onSuccess(JsonObject result) {
                        // get() returns null when the field is missing, so a response without a
                        // checksum throws before any parameters are saved.
                        String checksum = result.get("checksum").getAsString();
                        Map<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("MID", mid);
                        //Paytm merchant id
                        paramMap.put("ORDER_ID", orderId);
                        //Your order id
                        paramMap.put("CUST_ID", custId);
                        //your customer id
                        paramMap.put("CHANNEL_ID", channel);
                        //Provided by Paytm
                        paramMap.put("TXN_AMOUNT", amount);
                        //your transaction amount
                        paramMap.put("WEBSITE", website);
                        //Provided by Paytm
                        paramMap.put("INDUSTRY_TYPE_ID", industryType);
                        //Provided by Paytm
                        paramMap.put("CALLBACK_URL", callbackUrl);
                        paramMap.put("CHECKSUMHASH", checksum);
                        System.out.println("value is = " + gson.toJson(paramMap));
                        // Saving before the SDK opens lets a later preparePaytmOrder verify this
                        // order through checkPaytmTransactionDetail if the payment is interrupted.
                        MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, gson.toJson(paramMap));
                        if (mContext instanceof BaseActivity) {
                            (((BaseActivity) mContext)).showProgressBar(false, mContext.getResources().getString(R.string.please_wait));
                        }
                        startPaytmSDK(new PaytmOrder(paramMap));
                    }


                    @Override
                    public void onError(String result) {
                        System.out.println("111 value is 222" + result.toString());
                        if (mContext instanceof BaseActivity) {
                            (((BaseActivity) mContext)).showProgressBar(false, mContext.getResources().getString(R.string.please_wait));
                        }
                        // Both failure paths hide the progress bar and show the same message.
                        // Nothing is saved, so a retry starts a new checksum request.
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onConnectionFailed(String result) {
                        if (mContext instanceof BaseActivity) {
                            (((BaseActivity) mContext)).showProgressBar(false, mContext.getResources().getString(R.string.please_wait));
                        }
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_SHORT).show();
                    }

                }));
    }

    /**
     * Follows the live flow but uses the PaytmConstantsStag values and the staging checksum
     * endpoint. It neither saves the parameters nor shows progress, so an interrupted staging
     * payment is not rechecked.
     */
    private void preparePaytmOrderStaging(final String orderId, final String custId, final String amount, String inappId) {
        final String mid = PaytmConstantsStag.merchantID;
        final String channel = PaytmConstantsStag.channelID;
        final String website = PaytmConstantsStag.website;
        final String industryType = PaytmConstantsStag.industryType;
        final String callbackUrl = PaytmConstantsStag.callbackURL + orderId;
        Call<JsonObject> orderChecksum = APIClient.getInstance().generatePaytemChecksumStaging(APIConstants.GENERATE_CHECKSUM_STAG,
                mid, orderId, custId, channel, amount, website, industryType, callbackUrl);
        orderChecksum.enqueue(new GenericApiResponse<JsonObject>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {

            @Override
            public void onSuccess(JsonObject result) {
                String checksum = result.get("checksum").getAsString();
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("MID", mid);
                paramMap.put("ORDER_ID", orderId);
                paramMap.put("CUST_ID", custId);
                paramMap.put("CHANNEL_ID", channel);
                paramMap.put("TXN_AMOUNT", amount);
                paramMap.put("WEBSITE", website);
                paramMap.put("INDUSTRY_TYPE_ID", industryType);
                paramMap.put("CALLBACK_URL", callbackUrl);
                paramMap.put("CHECKSUMHASH", checksum);
                startPaytmSDK(new PaytmOrder(paramMap));
            }

            @Override
            public void onError(String result) {
                System.out.println("111 value is 222" + result.toString());
            }

            @Override
            public void onConnectionFailed(String result) {
                System.out.println("111 value is 333" + result.toString());
            }
        }));
    }

    /**
     * Turns ads off in the ads engine at once and also records the flag through SharedData.
     */
    private void removeAds() {
        new AdsHandler(mContext).removeAds();
        new SharedData(mContext).setAdsRemoved(true);
    }

    /**
     * Needs service from preparePaytmOrder's Paytm branch and otherwise returns silently. The
     * callbacks below decide what happens to the saved transaction.
     */
    private void startPaytmSDK(PaytmOrder order) {
        if (service == null) {
            return;
        }
        service.initialize(order, null);
        service.startPaymentTransaction(mContext, true, true, new PaytmPaymentTransactionCallback() {
            // Every SDK error or cancel callback clears the saved transaction, so the next
            // purchase starts a fresh order instead of rechecking this one.
            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                com.paytm.pgsdk.Log.d("Paytm Error 1 ", inErrorMessage);
                Toast.makeText(mContext, "UI Error " + inErrorMessage, Toast.LENGTH_LONG).show();
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }

            @Override
            public void onTransactionResponse(Bundle inResponse) {
                // Only TXN_SUCCESS counts. Any other status shows an error and leaves the saved
                // transaction, so the next preparePaytmOrder asks the status API about it first.
                if (inResponse != null && inResponse.getString("STATUS").equalsIgnoreCase("TXN_SUCCESS")) {
                    // PremiumNewActivity handles success itself, so for it neither the Firestore
                    // record nor the reset of the saved transaction is done here.
                    if (mContext instanceof PremiumNewActivity) {
                        ((PremiumNewActivity) mContext).paymentSuccessFromThirdPary();
                        return;
                    }
                    String tranId = inResponse.getString("TXNID");
                    String amount = inResponse.getString("TXNAMOUNT");
                    String orderId = inResponse.getString("ORDERID");
                    String paymentMode = inResponse.getString("PAYMENTMODE");
                    // Here the gateway name comes from the SDK response, while the status-check
                    // path passes "Paytm".
                    String gateway = inResponse.getString("GATEWAYNAME");
                    updatePaytmPurchase(tranId, amount, orderId, paymentMode, gateway);
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void networkNotAvailable() {
                Toast.makeText(mContext, "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                com.paytm.pgsdk.Log.d("Paytm Error 2", inErrorMessage);
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                com.paytm.pgsdk.Log.d("Paytm Error 3", inErrorMessage);
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }

            @Override
            public void onBackPressedCancelTransaction() {
                com.paytm.pgsdk.Log.d("Paytm Error 4", "Cancel click");
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }

            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                com.paytm.pgsdk.Log.d("Paytm Error 5", inErrorMessage);
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }


        });
    }


    /**
     * Checks a saved transaction without order details. Success records the purchase, while
     * failure or pending only clears the saved data, because a null orderId stops the new order.
     */
    public void checkPaytmTransactionDetail() {
        checkPaytmTransactionDetail(null, null, null, null);
    }


    /**
     * Copies every key of the bundle with getString, so a value that is not a String ends up as
     * null in the map.
     */
    private Map<String, String> bundleToMap(Bundle extras) {
        Map<String, String> map = new HashMap<String, String>();

        Set<String> keys = extras.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, extras.getString(key));
        }
        return map;
    }

    /**
     * Opens Razorpay checkout with the key read from Firebase Remote Config. Any exception while
     * building the options or opening checkout, such as a non-numeric price or no signed-in user,
     * is shown as a toast.
     */
    private void startRazorPayCheckout(final String orderId, String price, String inappId, String currency) {
        final Checkout checkout = new Checkout();
        String key = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.RAZORPAY_KEY);
        System.out.println("keyis = " + key);
        checkout.setKeyID(key);
        checkout.setFullScreenDisable(false);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Speak English Online");
            options.put("description", "Upgrade " + inappId);
            options.put("currency", currency);
            // The amount is in the currency's smallest unit, so a price of "199" gives 19900.0,
            // sent as a double.
            options.put("amount", Double.parseDouble(price) * 100);

            JSONObject preFill = new JSONObject();
            preFill.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            preFill.put("contact", "");

            options.put("prefill", preFill);

            JSONObject notes = new JSONObject();
            notes.put("userid", FirebaseAuth.getInstance().getCurrentUser().getUid());
            notes.put("inappid", inappId);

            options.put("notes", notes);

            JSONObject theme = new JSONObject();
            theme.put("color", "#3598db");
            theme.put("hide_topbar", true);

            options.put("theme", theme);


            checkout.open(mContext, options);
        } catch (Exception e) {
            Toast.makeText(mContext, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * Records a confirmed Paytm payment. The entity gets the validity for the current inappId
     * field and is written to Firestore under PaytmRecords/uid/latest/inappId, so a repeat
     * purchase of the same product overwrites that document. It relies on inappId being set and on
     * a signed-in user.
     */
    private void updatePaytmPurchase(final String tranId, final String amount, final String orderId, final String paymentMode, final String gateway) {
        final PaytmRecordServerEntity entity = new PaytmRecordServerEntity();
        entity.setAmount(amount);
        entity.setOrderID(orderId);
        entity.setPaymentGateway(gateway);
        entity.setPaymentMode(paymentMode);
        entity.setTranID(tranId);
        entity.setValidityDuration(InAppConstants.getPaytmValidity(inappId));
        // The call record is updated here, before the Firestore write and whatever its outcome.
        callRequestHandler.updateCallRecordOnPaytmPurchase(inappId);
        MyApplication.getFireStore().collection("PaytmRecords").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("latest").document(inappId)
                .set(entity)
                .addOnSuccessListener(new OnSuccessListener<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {

                        // The saved transaction is cleared only after the write succeeds. If the
                        // write fails, the data stays and the next preparePaytmOrder rechecks the
                        // order.
                        MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
                        entity.setInappID(inappId);
                        // History entries are keyed by the current time in milliseconds, so each
                        // purchase adds a new document, and each entry carries the inappID set
                        // just above.
                        MyApplication.getFireStore().collection("PaytmRecords").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("history")
                                .document(String.valueOf(System.currentTimeMillis())).set(entity);
                        onPaymentSuccessfull();
                    }
                });

    }


    /**
     * Replaces the local record table with the purchases the server still reports as valid. It
     * returns without calling the listener when no user is signed in; otherwise the listener runs
     * after a success, an error or a connection failure.
     */
    public void fetchPaytmInApps(final IPaytmFetcherListner fetcherListener) {
        if (gson == null) {
            gson = new Gson();
        }

        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }

        APIClient.getInstance().getPaytmRecords(FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new GenericApiResponse<JsonArray>(new GenericApiResponse.GenericApiResponseListener<JsonArray>() {


            @Override
            public void onSuccess(JsonArray result) {
                MyApplication.getTinyDB().putLong("lastFetchedTime", System.currentTimeMillis());
                // The table is emptied before parsing, so an exception partway through leaves only
                // the records inserted before it, and the catch below hides that exception.
                AppDatabase.getAppDatabase(mContext).paytmRecordDAO().truncateTable();
                try {
                    if (result != null && result.size() > 0) {
                        for (int i = 0; i < result.size(); i++) {
                            JsonObject jsonObject = result.get(i).getAsJsonObject();
                            PaytmRecordEntity paytmRecordEntity = gson.fromJson(jsonObject, PaytmRecordEntity.class);
                            /*-------------Get Purchased Date------------*/
                            long purchasedDate = jsonObject.get("purchasedDate").getAsJsonObject().get("_seconds").getAsLong(); // purchased date
                            long currentTime = jsonObject.get("currentTime").getAsJsonObject().get("_seconds").getAsLong(); //current time
                            // Both times come from the server in seconds, so the device clock does
                            // not matter. For example, purchased 1000 and current 87400 give
                            // 86400, and the record is kept if validityDuration is above that or
                            // is -1, which keeps a record whatever its age.
                            long timeDiff = currentTime - purchasedDate;
                            if (timeDiff < paytmRecordEntity.getValidityDuration() || paytmRecordEntity.getValidityDuration() == -1) {
                                // A fresh entity holding only these fields is inserted, so any
                                // other field Gson parsed is not stored.
                                PaytmRecordEntity recordEntity = new PaytmRecordEntity();
                                recordEntity.setInappID(paytmRecordEntity.getInappID());
                                recordEntity.setValidityDuration(paytmRecordEntity.getValidityDuration());
                                recordEntity.setTranID(paytmRecordEntity.getTranID());
                                recordEntity.setOrderID(paytmRecordEntity.getOrderID());
                                recordEntity.setPaymentMode(paytmRecordEntity.getPaymentMode());
                                recordEntity.setAmount(paytmRecordEntity.getAmount());
                                recordEntity.setPaymentGateway(paytmRecordEntity.getPaymentGateway());
                                Log.d("Paytm Payment", "Paytm valide records " + gson.toJson(recordEntity));
                                AppDatabase.getAppDatabase(mContext).paytmRecordDAO().insertPaytmRecord(recordEntity);
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (fetcherListener != null) {
                        fetcherListener.onFetchComplete();
                    }
                }

            }

            @Override
            public void onError(String result) {
                StreamPrinter.printLine("Response isonError == ", result, System.out);
                if (fetcherListener != null) {
                    fetcherListener.onFetchComplete();
                }
            }

            @Override
            public void onConnectionFailed(String result) {
                StreamPrinter.printLine("Response isonConnectionFailed == ", result, System.out);
                if (fetcherListener != null) {
                    fetcherListener.onFetchComplete();
                }

            }
        }));

    }


    /**
     * Returns the locally stored record for the product, or null when none is stored. A row exists
     * only if the last fetchPaytmInApps found it still valid, so the answer is only as fresh as
     * that fetch.
     */
    public PaytmRecordEntity isValidPaytmInapp(String inappId) {
        return AppDatabase.getAppDatabase(mContext).paytmRecordDAO().getPaytmRecordByInappID(inappId);
    }


    /**
     * Called after the Firestore write. The fetch with no listener refreshes the local table, so
     * isValidPaytmInapp sees the new purchase once that fetch completes.
     */
    public void onPaymentSuccessfull() {
        Utils.showToast(mContext, mContext.getResources().getString(R.string.paytm_success));
        removeAds();
        fetchPaytmInApps(null);
    }

    /**
     * Removes ads and updates the call record, but writes nothing to Firestore and does not
     * refresh the local table.
     */
    public void onProductPurchased(String inappId) {
        removeAds();
        callRequestHandler.updateCallRecordOnPaytmPurchase(inappId);
    }

    /**
     * Entry point for a purchase, dispatching on PAYMENT_GATEWAY. For Paytm it stores inappId and
     * either rechecks a saved transaction or starts a new order. For Razorpay it preloads
     * checkout, opens it with the constructor's currency and shows an invoice hint 2.5 seconds
     * later.
     */
    public void preparePaytmOrder(final String orderId, final String custId, final String amount, String inappId) {
        if (PAYMENT_GATEWAY.equalsIgnoreCase("Paytm")) {
            service = PaytmPGService.getProductionService();

            this.inappId = inappId;
            // A non-empty saved transaction means an earlier payment may have finished without
            // being recorded, so its status is checked before a new order is made.
            if (MyApplication.getTinyDB().getString(PREF_TEMP_TRANS_PAYTM) != null && !MyApplication.getTinyDB().getString(PREF_TEMP_TRANS_PAYTM).isEmpty()) {
                checkPaytmTransactionDetail(orderId, custId, amount, inappId);
            } else {
                initPayment(orderId, custId, amount, inappId);
            }
        } else if (PAYMENT_GATEWAY.equalsIgnoreCase("Razorpay")) {
            System.out.println("currency is =" + currency);
            Checkout.preload(mContext.getApplicationContext());
            startRazorPayCheckout(orderId, amount, inappId, currency);
            // Handler() binds to the calling thread's Looper, so this branch must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "Enter your Mobile & Email to get Invoice", Toast.LENGTH_LONG).show();
                }
            }, 2500);

        }

    }


}
