// Stand-in for com.firebase.jobdispatcher.RetryStrategy of Firebase JobDispatcher (not served here): the
// linear back-off used when a job asks to be rescheduled or its constraints aren't met.
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(30, 3600);

    final int initialBackoffSeconds;
    final int maximumBackoffSeconds;

    private RetryStrategy(int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    /** Linear back-off: the initial delay times the attempt number, capped at the maximum. */
    long backoffMillis(int attempt) {
        return Math.min((long) initialBackoffSeconds * attempt, maximumBackoffSeconds) * 1000L;
    }
}
