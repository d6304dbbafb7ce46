// Stand-in for com.firebase.jobdispatcher.Constraint of Firebase JobDispatcher (not served here): the
// constraint the app sets on its job.
package com.firebase.jobdispatcher;

public final class Constraint {
    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
