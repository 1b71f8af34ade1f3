/*
 * Runs a caller-supplied I/O action repeatedly, sleeping before each attempt for a growing time,
 * until a separate retry condition says no further retry is needed. Settings are fixed through the
 * nested Builder and stored on the instance. The action and the condition take no arguments, so
 * the condition can only judge a call by state that the action leaves in shared fields. The
 * action's exceptions are not caught, so an IOException from it ends the loop at once instead of
 * causing a retry.
 */
package jp.co.weltalin.cybevio.core.http;

import java.io.IOException;

import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

public class ExponentialBackOff {
    private static final String logTag = ExponentialBackOff.class.getSimpleName();
    private int maxAttempts;
    private int initialWaitTime;
    private double waitMultiplier;
    private RetryCondition retryCondition;

    /**
     * Calls func at most maxAttempts times, sleeping before each call. It returns as soon as
     * shouldRetry reports false after a call, and throws IOException once the attempts run out.
     */
    public void execute(ExponentialBackOffFunction func) throws IOException {
        for(int attempt = 0; attempt < this.maxAttempts; attempt++) {
            try {
                if (attempt == 0) {
                    // initialWaitTime is in milliseconds and applies only before the first call;
                    // it is 0 if the builder never set it.
                    Thread.sleep(this.initialWaitTime);
                } else {
                    // Later waits ignore initialWaitTime and are 1000 × waitMultiplier^attempt ms;
                    // with a multiplier of 2, they are 2000, 4000 and then 8000 ms.
                    Thread.sleep((long)(1000.0 * Math.pow(this.waitMultiplier, (double)attempt)));
                }
            } catch (InterruptedException e) {
                // Wraps the interruption in an unchecked exception, so callers see a
                // RuntimeException rather than IOException.
                throw new RuntimeException(e);
            }
            func.call();

            // The condition is checked after every call, so the builder must set it; an unset
            // builder leaves it null.
            if (!this.retryCondition.shouldRetry()) {
                return;
            }
            CybeVioLogger.info(logTag, "retry condition is true. retry call");
        }
        // every attempt still asked for a retry (or no attempt was allowed)
        throw new IOException("reached retry max attempt");
    }

    private ExponentialBackOff(Builder builder) {
        this.maxAttempts = builder.maxAttempts;
        this.initialWaitTime = builder.initialWaitTime;
        this.waitMultiplier = builder.waitMultiplier;
        this.retryCondition = builder.retryCondition;
    }

    @FunctionalInterface
    public interface ExponentialBackOffFunction {
        void call() throws IOException;
    }

    @FunctionalInterface
    public interface RetryCondition {
        boolean shouldRetry();
    }

    /**
     * Unset fields keep Java defaults (0, 0.0, null), so maxAttempts must be set above zero for
     * execute to ever run the action.
     */
    public static class Builder {
        private int maxAttempts;
        private int initialWaitTime;
        private double waitMultiplier;
        private RetryCondition retryCondition;

        public Builder() {}

        public Builder maxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        public Builder initialWaitTime(int initialWaitTime) {
            this.initialWaitTime = initialWaitTime;
            return this;
        }

        public Builder waitMultiplier(double waitMultiplier) {
            this.waitMultiplier = waitMultiplier;
            return this;
        }

        public Builder retryCondition(RetryCondition retryCondition) {
            this.retryCondition = retryCondition;
            return this;
        }

        public ExponentialBackOff build() {
            return new ExponentialBackOff(this);
        }
    }
}
