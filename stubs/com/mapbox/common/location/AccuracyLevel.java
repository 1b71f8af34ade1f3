/*
 * Stand-in for Mapbox Common's AccuracyLevel (the SDK is not served): how exact the device
 * locations that a provider is asked for should be.
 */
package com.mapbox.common.location;

public enum AccuracyLevel {
    LOW,
    HIGH,
    HIGHEST
}
