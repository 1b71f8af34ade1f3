/*
 * Stand-in for the Mapbox Maps SDK's Style (not served; a renderer is not rebuilt). It keeps the
 * style's layers, sources and images by id so that the project's map code can add, find and
 * remove them; nothing is drawn.
 */
package com.mapbox.maps;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style extends MapboxStyleManager {
    private final Map<String, StyleObjectInfo> layers = new LinkedHashMap<>();
    private final Map<String, StyleObjectInfo> sources = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public List<StyleObjectInfo> getStyleLayers() {
        return new ArrayList<>(layers.values());
    }

    public boolean styleLayerExists(String layerId) {
        return layers.containsKey(layerId);
    }

    public void removeStyleLayer(String layerId) {
        layers.remove(layerId);
    }

    public void removeStyleSource(String sourceId) {
        sources.remove(sourceId);
    }

    public void addImage(String imageId, Bitmap bitmap) {
        images.put(imageId, bitmap);
    }

    public Bitmap getStyleImage(String imageId) {
        return images.get(imageId);
    }
}
