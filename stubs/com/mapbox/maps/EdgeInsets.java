/*
 * Stand-in for a value class of the Mapbox Maps SDK (not served; a renderer is not rebuilt):
 * only the members that the project calls.
 */
package com.mapbox.maps;

/** Padding in pixels around the map's content. */
public final class EdgeInsets {
    private final double top;
    private final double left;
    private final double bottom;
    private final double right;

    public EdgeInsets(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public double getTop() { return top; }

    public double getLeft() { return left; }

    public double getBottom() { return bottom; }

    public double getRight() { return right; }
}
