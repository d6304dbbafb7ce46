// Stand-in for com.paytm.pgsdk.PaytmPGService of the Paytm PG SDK (billing: no payment gateway here). A
// transaction ends unpaid: the callback gets a TXN_FAILURE response for the order. Only a test's own call to
// payNextTransaction() makes the next transaction end paid (TXN_SUCCESS).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == null) {
                    callback.someUIErrorOccurred("No order to pay");
                    return;
                }
                callback.onTransactionResponse(response(current.getRequestParamMap(), paid, number));
            }
        });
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
