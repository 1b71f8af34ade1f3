/*
 * Stand-in for a value class of the Mapbox Maps SDK (not served; a renderer is not rebuilt):
 * only the members that the project calls.
 */
package com.mapbox.maps;

import com.mapbox.geojson.Point;

/** A longitude/latitude box. */
public final class CoordinateBounds {
    private final Point southwest;
    private final Point northeast;

    public CoordinateBounds(Point southwest, Point northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public Point getSouthwest() { return southwest; }

    public Point getNortheast() { return northeast; }

    /** The smallest box that holds this box's corners and the point. */
    public CoordinateBounds extend(Point point) {
        double west = Math.min(Math.min(southwest.longitude(), northeast.longitude()), point.longitude());
        double east = Math.max(Math.max(southwest.longitude(), northeast.longitude()), point.longitude());
        double south = Math.min(Math.min(southwest.latitude(), northeast.latitude()), point.latitude());
        double north = Math.max(Math.max(southwest.latitude(), northeast.latitude()), point.latitude());
        return new CoordinateBounds(Point.fromLngLat(west, south), Point.fromLngLat(east, north));
    }
}
