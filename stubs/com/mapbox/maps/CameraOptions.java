/*
 * Stand-in for a value class of the Mapbox Maps SDK (not served; a renderer is not rebuilt):
 * only the members that the project calls.
 */
package com.mapbox.maps;

import com.mapbox.geojson.Point;

/** A camera to set: each member left null stays as the map has it. */
public final class CameraOptions {
    private final Point center;
    private final EdgeInsets padding;
    private final Double zoom;
    private final Double bearing;
    private final Double pitch;

    private CameraOptions(Builder builder) {
        center = builder.center;
        padding = builder.padding;
        zoom = builder.zoom;
        bearing = builder.bearing;
        pitch = builder.pitch;
    }

    public Point getCenter() { return center; }

    public EdgeInsets getPadding() { return padding; }

    public Double getZoom() { return zoom; }

    public Double getBearing() { return bearing; }

    public Double getPitch() { return pitch; }

    public static final class Builder {
        private Point center;
        private EdgeInsets padding;
        private Double zoom;
        private Double bearing;
        private Double pitch;

        public Builder center(Point center) { this.center = center; return this; }

        public Builder padding(EdgeInsets padding) { this.padding = padding; return this; }

        public Builder zoom(Double zoom) { this.zoom = zoom; return this; }

        public Builder bearing(Double bearing) { this.bearing = bearing; return this; }

        public Builder pitch(Double pitch) { this.pitch = pitch; return this; }

        public CameraOptions build() { return new CameraOptions(this); }
    }
}
