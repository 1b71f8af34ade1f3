/*
 * Stand-in for Mapbox Common's Location (the SDK is not served): one device location fix.
 */
package com.mapbox.common.location;

public final class Location {
    private final double latitude;
    private final double longitude;
    private final Double altitude;
    private final Double horizontalAccuracy;

    public Location(double latitude, double longitude, Double altitude, Double horizontalAccuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Null when the fix has no altitude. */
    public Double getAltitude() {
        return altitude;
    }

    /** Null when the fix has no accuracy. */
    public Double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }
}
