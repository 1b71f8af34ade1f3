/*
 * Stand-in for the Mapbox Maps SDK's QueriedFeature (not served; a renderer is not rebuilt): a
 * feature that a map query found.
 */
package com.mapbox.maps;

import com.mapbox.geojson.Feature;

public final class QueriedFeature {
    private final Feature feature;
    private final String source;

    public QueriedFeature(Feature feature, String source) {
        this.feature = feature;
        this.source = source;
    }

    public Feature getFeature() {
        return feature;
    }

    /** The id of the source that the feature comes from. */
    public String getSource() {
        return source;
    }
}
