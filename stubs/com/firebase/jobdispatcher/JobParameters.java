// Stand-in for com.firebase.jobdispatcher.JobParameters of Firebase JobDispatcher (not served here): what a
// running job service is told about its job.
package com.firebase.jobdispatcher;

public interface JobParameters {

    String getTag();

    String getService();
}
