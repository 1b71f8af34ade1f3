/*
 * Stand-in for the Mapbox Maps SDK's Mercator coordinate (not served): a point in projected units.
 */
package com.mapbox.maps;

public final class MercatorCoordinate {
    private final double x;
    private final double y;

    public MercatorCoordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }

    public double getY() { return y; }
}
