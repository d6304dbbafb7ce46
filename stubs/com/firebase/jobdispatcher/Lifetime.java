// Stand-in for com.firebase.jobdispatcher.Lifetime of Firebase JobDispatcher (not served here): how long a job
// stays scheduled; jobs here live in the process, so until the next boot at most.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int UNTIL_NEXT_BOOT = 1;

    private Lifetime() {
    }
}
