/*
 * Stand-in for the Mapbox gestures plugin's settings interface (obfuscated name; the SDK is not
 * served, a renderer is not rebuilt): only the members that the project implements.
 */
package com.mapbox.maps.plugin.gestures.generated;

import com.mapbox.maps.ScreenCoordinate;

public interface b_2 {
    /** Turns one gesture on or off. */
    void i(boolean enabled);

    /** The focal point of the gestures. */
    ScreenCoordinate d();

    void v(ScreenCoordinate focalPoint);
}
