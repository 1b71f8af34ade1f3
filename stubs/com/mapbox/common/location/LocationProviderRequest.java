/*
 * Stand-in for Mapbox Common's LocationProviderRequest (the SDK is not served): the interval and
 * accuracy that a device location provider is asked for.
 */
package com.mapbox.common.location;

public final class LocationProviderRequest {
    final IntervalSettings interval;
    final AccuracyLevel accuracy;

    private LocationProviderRequest(IntervalSettings interval, AccuracyLevel accuracy) {
        this.interval = interval;
        this.accuracy = accuracy;
    }

    public static final class Builder {
        private IntervalSettings interval = new IntervalSettings.Builder().build();
        private AccuracyLevel accuracy = AccuracyLevel.HIGH;

        public Builder interval(IntervalSettings interval) {
            this.interval = interval;
            return this;
        }

        public Builder accuracy(AccuracyLevel accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public LocationProviderRequest build() {
            return new LocationProviderRequest(interval, accuracy);
        }
    }
}
