/*
 * Stand-in for a value class of the Mapbox Maps SDK (not served; a renderer is not rebuilt):
 * the layers that a rendered-feature query looks at, and its filter (null for none).
 */
package com.mapbox.maps;

import com.mapbox.bindgen.Value;
import java.util.List;

public final class RenderedQueryOptions {
    private final List<String> layerIds;
    private final Value filter;

    public RenderedQueryOptions(List<String> layerIds, Value filter) {
        this.layerIds = layerIds;
        this.filter = filter;
    }

    public List<String> getLayerIds() { return layerIds; }

    public Value getFilter() { return filter; }
}
