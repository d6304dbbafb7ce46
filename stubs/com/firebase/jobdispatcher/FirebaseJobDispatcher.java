// Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher of Firebase JobDispatcher (not served here).
// A scheduled job runs when its window opens (a main-thread Handler): its JobService class is created,
// attached to the application context and started. A job with a network constraint waits, by its retry
// strategy, while there is no network. cancel(tag) stops it.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseJobDispatcher {

    public static final int CANCEL_RESULT_SUCCESS = 0;

    private static final Map<String, Scheduled> jobs = new HashMap<>();

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        Scheduled current = jobs.get(job.tag);
        if (current != null) {
            if (!job.replaceCurrent) {
                return;
            }
            current.stop();
        }
        Scheduled scheduled = new Scheduled(job, driver.context);
        jobs.put(job.tag, scheduled);
        int windowStart = job.trigger instanceof JobTrigger.ExecutionWindowTrigger
                ? ((JobTrigger.ExecutionWindowTrigger) job.trigger).getWindowStart() : 0;
        // The job runs exactly when its window opens, and the window end is ignored, whereas the
        // real dispatcher may run it at any time up to the window end.
        scheduled.runIn(windowStart * 1000L);
    }

    public int cancel(String tag) {
        Scheduled scheduled = jobs.remove(tag);
        if (scheduled != null) {
            scheduled.stop();
        }
        return CANCEL_RESULT_SUCCESS;
    }

    static void finished(Job job, boolean needsReschedule) {
        Scheduled scheduled = jobs.get(job.tag);
        if (scheduled == null || scheduled.job != job) {
            return;
        }
        scheduled.service = null;
        if (needsReschedule) {
            scheduled.retry();
        } else {
            jobs.remove(job.tag);
        }
    }

    private static final class Scheduled implements Runnable {
        final Job job;
        final Context context;
        final Handler handler = new Handler(Looper.getMainLooper());
        JobService service;
        int attempts;

        Scheduled(Job job, Context context) {
            this.job = job;
            this.context = context;
        }

        void runIn(long delayMillis) {
            handler.postDelayed(this, delayMillis);
        }

        void retry() {
            attempts++;
            runIn(job.retryStrategy.backoffMillis(attempts));
        }

        void stop() {
            handler.removeCallbacks(this);
            if (service != null) {
                JobService running = service;
                service = null;
                running.onStopJob(job);
            }
        }

        @Override
        public void run() {
            if (!constraintsMet()) {
                retry();
                return;
            }
            try {
                service = job.service.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create job service " + job.getService(), e);
            }
            service.attach(context);
            if (!service.onStartJob(job) && service != null) {
                service = null;
                if (jobs.get(job.tag) == this) {
                    jobs.remove(job.tag);
                }
            }
        }

        /**
         * Only ON_ANY_NETWORK is checked here, and any other constraint counts as met, unlike the
         * real dispatcher. A missing network also costs a backoff attempt here, where the real
         * scheduler just waits for the network.
         */
        private boolean constraintsMet() {
            for (int constraint : job.constraints) {
                if (constraint == Constraint.ON_ANY_NETWORK) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                    if (info == null || !info.isConnected()) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
