/*
 * Stand-in for the Mapbox Maps SDK's QueriedFeature (not served; a renderer is not rebuilt): a
 * feature that a map query found.
 */
package com.mapbox.maps;

import com.mapbox.geojson.Feature;

public final class QueriedFeature {
    private final Feature feature;

    public QueriedFeature(Feature feature) {
        this.feature = feature;
    }

    public Feature getFeature() {
        return feature;
    }
}
