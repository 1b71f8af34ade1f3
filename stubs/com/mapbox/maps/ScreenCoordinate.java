/*
 * Stand-in for a value class of the Mapbox Maps SDK (not served; a renderer is not rebuilt):
 * only the members that the project calls.
 */
package com.mapbox.maps;

/** A point on the screen in pixels. */
public final class ScreenCoordinate {
    private final double x;
    private final double y;

    public ScreenCoordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }

    public double getY() { return y; }
}
