// Stand-in for com.firebase.jobdispatcher.Job of Firebase JobDispatcher (not served here): a job description
// built by Job.Builder (service class, tag, trigger, lifetime, retry strategy, constraints).
package com.firebase.jobdispatcher;

public final class Job implements JobParameters {

    final Class<? extends JobService> service;
    final String tag;
    final JobTrigger trigger;
    /**
     * FirebaseJobDispatcher here never reads this value, so a job lasts only as long as this
     * process, even with Lifetime.FOREVER, which the real dispatcher keeps across reboots.
     */
    final int lifetime;
    final boolean replaceCurrent;
    final RetryStrategy retryStrategy;
    final int[] constraints;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        trigger = builder.trigger;
        lifetime = builder.lifetime;
        replaceCurrent = builder.replaceCurrent;
        retryStrategy = builder.retryStrategy;
        constraints = builder.constraints;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getService() {
        return service.getName();
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private JobTrigger trigger = Trigger.executionWindow(0, 0);
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private boolean replaceCurrent;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_LINEAR;
        private int[] constraints = new int[0];

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Job build() {
            if (service == null || tag == null) {
                throw new IllegalStateException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
