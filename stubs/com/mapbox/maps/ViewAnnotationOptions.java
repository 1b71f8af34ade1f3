/*
 * Stand-in for the Mapbox Maps SDK's view-annotation options (not served; a renderer is not
 * rebuilt): where a view annotation stands and whether it may overlap others.
 */
package com.mapbox.maps;

import com.mapbox.geojson.Geometry;

public final class ViewAnnotationOptions {
    private final Geometry geometry;
    private final Boolean allowOverlap;

    private ViewAnnotationOptions(Builder builder) {
        this.geometry = builder.geometry;
        this.allowOverlap = builder.allowOverlap;
    }

    public Geometry getGeometry() { return geometry; }

    public Boolean getAllowOverlap() { return allowOverlap; }

    public static final class Builder {
        Geometry geometry;
        Boolean allowOverlap;

        public Builder annotatedFeature(Geometry geometry) { this.geometry = geometry; return this; }

        public Builder allowOverlap(Boolean allowOverlap) { this.allowOverlap = allowOverlap; return this; }

        public ViewAnnotationOptions build() { return new ViewAnnotationOptions(this); }
    }
}
