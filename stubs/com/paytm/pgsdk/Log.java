// Stand-in for com.paytm.pgsdk.Log of the Paytm PG SDK (not served here): its debug log, written to the
// Android log.
package com.paytm.pgsdk;

public class Log {

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }
}
