// Stand-in for com.firebase.jobdispatcher.JobService of Firebase JobDispatcher (not served here): the Service
// a job runs in. The dispatcher stand-in creates it, attaches it to the application context and calls
// onStartJob; jobFinished reports the end (and whether to retry) back to the dispatcher.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        FirebaseJobDispatcher.finished((Job) job, needsReschedule);
    }

    final void attach(Context context) {
        attachBaseContext(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
