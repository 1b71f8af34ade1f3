/*
 * Stand-in for the Mapbox location component's settings (the SDK is not served, a renderer is not
 * rebuilt): the puck, whether the component is on, and whether the puck pulses.
 */
package com.mapbox.maps.plugin.locationcomponent.generated;

import com.mapbox.maps.plugin.LocationPuck2D;

public final class LocationComponentSettings {
    public final LocationPuck2D a;
    public final boolean b;
    public final boolean k;

    public LocationComponentSettings(LocationPuck2D a, boolean b, boolean k) {
        this.a = a;
        this.b = b;
        this.k = k;
    }

    /** A builder that starts from these settings. */
    public Builder a() {
        Builder builder = new Builder();
        builder.a = a;
        builder.b = b;
        builder.k = k;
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
