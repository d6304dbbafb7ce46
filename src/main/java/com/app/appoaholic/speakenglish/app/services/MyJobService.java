package com.app.appoaholic.speakenglish.app.services;

import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Watches the online status that DashboardNew.scheduleJob turns on. While the dashboard keeps
 * logging its one-second heartbeat (SharedData "lastOnline"), the job asks to run again. When the
 * check is still on but the heartbeat has stopped, the app went away without going offline: a
 * user who chose to stay online in the background (UserEntity.isBackgroundEnabled, as
 * DashboardNew.onDestroy reads it) stays online and is still watched; anyone else has the status
 * entry removed (as BaseActivity.setUserStatus(1) does) and the check ends.
 */
public class MyJobService extends JobService {

    /**
     * A heartbeat older than this means the dashboard is gone.
     */
    private static final long HEARTBEAT_TIMEOUT = 5000;

    @Override
    public boolean onStartJob(JobParameters job) {
        SharedData sharedData = new SharedData(getApplicationContext());
        if (!sharedData.isCheckOnlineStatus()) {
            return false;
        }

        if (System.currentTimeMillis() - sharedData.getLastOnlineTime() > HEARTBEAT_TIMEOUT
                && !new UserEntity(getApplicationContext()).isBackgroundEnabled()) {
            String uid = FirebaseAuth.getInstance().getUid();
            if (uid != null) {
                FirebaseDatabase.getInstance().getReference()
                        .child(sharedData.isAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS)
                        .child(uid).setValue(null);
            }
            sharedData.setShouldCheckOnlineStatus(false);
            return false;
        }

        // Still online (or staying online in the background): look again after the retry back-off.
        jobFinished(job, true);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
