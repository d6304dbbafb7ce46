// Stand-in for com.paytm.pgsdk.PaytmPGService of the Paytm PG SDK (billing: no payment gateway here). A
// transaction ends unpaid: the callback gets a TXN_FAILURE response for the order. Only a test's own call to
// payNextTransaction() makes the next transaction end paid (TXN_SUCCESS). As the gateway does, a paid
// transaction is first reported to the merchant's server: the response fields are POSTed (form-encoded) to the
// order's CALLBACK_URL from a background thread; then the app is called back on the main thread.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class PaytmPGService {

    private static boolean nextTransactionPaid;
    private static long transactionCount;

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** Test hook: the next transaction started on any service ends paid. */
    public static synchronized void payNextTransaction() {
        nextTransactionPaid = true;
    }

    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final PaytmOrder current = order;
        final boolean paid;
        final long number;
        synchronized (PaytmPGService.class) {
            paid = nextTransactionPaid;
            nextTransactionPaid = false;
            number = ++transactionCount;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        if (current == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.someUIErrorOccurred("No order to pay");
                }
            });
            return;
        }
        final Bundle response = response(current.getRequestParamMap(), paid, number);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    reportToMerchant(current.getRequestParamMap().get("CALLBACK_URL"), response);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTransactionResponse(response);
                    }
                });
            }
        }, "paytm-standin").start();
    }

    /** POSTs the response fields to the order's callback URL, as the gateway reports to the merchant. */
    private static void reportToMerchant(String callbackUrl, Bundle response) {
        if (callbackUrl == null) {
            return;
        }
        try {
            StringBuilder form = new StringBuilder();
            for (String key : response.keySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(response.getString(key)), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(callbackUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            Log.d("Paytm callback", String.valueOf(e));
        }
    }

    private static Bundle response(Map<String, String> params, boolean paid, long number) {
        Bundle response = new Bundle();
        response.putString("MID", params.get("MID"));
        response.putString("ORDERID", params.get("ORDER_ID"));
        response.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        response.putString("CURRENCY", "INR");
        if (paid) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPCODE", "01");
            response.putString("RESPMSG", "Txn Success");
            response.putString("TXNID", String.valueOf(System.currentTimeMillis()) + number);
            response.putString("PAYMENTMODE", "PPI");
            response.putString("GATEWAYNAME", "WALLET");
            response.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date()));
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPCODE", "141");
            response.putString("RESPMSG", "User has not completed transaction.");
        }
        return response;
    }
}
