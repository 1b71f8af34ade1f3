/*
 * Stand-in for the Mapbox location component's settings (the SDK is not served, a renderer is not
 * rebuilt): the puck, whether the component is on, and whether the puck pulses.
 */
package com.mapbox.maps.plugin.locationcomponent.generated;

import com.mapbox.maps.plugin.LocationPuck2D;

public final class LocationComponentSettings {
    /** The puck. */
    public final LocationPuck2D m;
    /** On or off. */
    public final boolean a;
    /** Pulsing. */
    public final boolean j;

    public LocationComponentSettings(LocationPuck2D m, boolean a, boolean j) {
        this.m = m;
        this.a = a;
        this.j = j;
    }

    /** A builder that starts from these settings. */
    public Builder a() {
        Builder builder = new Builder();
        builder.a = m;
        builder.b = a;
        builder.k = j;
        return builder;
    }

    public static final class Builder {
        /** The puck. */
        public LocationPuck2D a;
        /** On or off. */
        public boolean b;
        /** Pulsing. */
        public boolean k;

        public LocationComponentSettings a() {
            return new LocationComponentSettings(a, b, k);
        }
    }
}
