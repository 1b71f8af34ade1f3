/*
 * Stand-in for the Mapbox Maps SDK's QueriedRenderedFeature (not served; a renderer is not
 * rebuilt): a feature that a rendered-feature query found on the map.
 */
package com.mapbox.maps;

public final class QueriedRenderedFeature {
    private final QueriedFeature queriedFeature;

    public QueriedRenderedFeature(QueriedFeature queriedFeature) {
        this.queriedFeature = queriedFeature;
    }

    public QueriedFeature getQueriedFeature() {
        return queriedFeature;
    }
}
