/*
 * Stand-in for the Mapbox location component's location consumer (obfuscated name; the SDK is not
 * served): hears the positions and bearings a location provider pushes.
 */
package com.mapbox.maps.plugin.locationcomponent;

import android.animation.ValueAnimator;
import com.mapbox.geojson.Point;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface o_2 {
    /** New bearings (the last is the current one); the options may tune the animator. */
    void d(double[] bearings, Function1<ValueAnimator, Unit> options);

    /** New positions (the last is the current one); the options may tune the animator. */
    void i(Point[] points, Function1<ValueAnimator, Unit> options);
}
