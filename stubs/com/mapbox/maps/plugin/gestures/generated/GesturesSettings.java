/*
 * Stand-in for the Mapbox gestures plugin's settings (the SDK is not served, a renderer is not
 * rebuilt): an immutable value that holds only the fields the project reads, and its builder.
 */
package com.mapbox.maps.plugin.gestures.generated;

import com.mapbox.maps.ScreenCoordinate;

public final class GesturesSettings {
    public final boolean c;
    public final ScreenCoordinate j;

    public GesturesSettings(boolean c, ScreenCoordinate j) {
        this.c = c;
        this.j = j;
    }

    /** A builder that starts from these settings. */
    public a_2 a() {
        a_2 builder = new a_2();
        builder.c = c;
        builder.j = j;
        return builder;
    }

    public static final class a_2 {
        public boolean c;
        public ScreenCoordinate j;

        public GesturesSettings a() {
            return new GesturesSettings(c, j);
        }
    }
}
