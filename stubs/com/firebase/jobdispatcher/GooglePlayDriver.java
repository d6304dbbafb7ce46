// Stand-in for com.firebase.jobdispatcher.GooglePlayDriver of Firebase JobDispatcher (not served here): the
// driver runs jobs in this process, on the main thread, with the application context.
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver {

    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
