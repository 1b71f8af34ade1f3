/*
 * Stand-in for Mapbox Common's IntervalSettings (the SDK is not served): how often a provider
 * reports, in milliseconds.
 */
package com.mapbox.common.location;

public final class IntervalSettings {
    final long interval;
    final long minimumInterval;

    private IntervalSettings(long interval, long minimumInterval) {
        this.interval = interval;
        this.minimumInterval = minimumInterval;
    }

    public static final class Builder {
        private long interval = 1000L;
        private long minimumInterval = 1000L;

        public Builder interval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder minimumInterval(long minimumInterval) {
            this.minimumInterval = minimumInterval;
            return this;
        }

        public IntervalSettings build() {
            return new IntervalSettings(interval, minimumInterval);
        }
    }
}
