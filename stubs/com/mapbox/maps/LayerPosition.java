/*
 * Stand-in for the Mapbox Maps SDK's LayerPosition (not served; a renderer is not rebuilt): where a
 * layer goes in the style's order, above or below a layer or at an index.
 */
package com.mapbox.maps;

public final class LayerPosition {
    public final String above;
    public final String below;
    public final Integer at;

    public LayerPosition(String above, String below, Integer at) {
        this.above = above;
        this.below = below;
        this.at = at;
    }
}
