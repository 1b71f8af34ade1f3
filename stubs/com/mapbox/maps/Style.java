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
    private final Map<String, Object> layerObjects = new LinkedHashMap<>();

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
        layerObjects.remove(layerId);
    }

    /** Puts a layer into the order at the given index (bottom first; past the end = on top). */
    public void addStyleLayer(String layerId, String type, Object layer, int index) {
        List<Map.Entry<String, StyleObjectInfo>> order = new ArrayList<>(layers.entrySet());
        layers.clear();
        int at = Math.max(0, Math.min(index, order.size()));
        for (int i = 0; i <= order.size(); i++) {
            if (i == at) {
                layers.put(layerId, new StyleObjectInfo(layerId, type));
            }
            if (i < order.size()) {
                layers.put(order.get(i).getKey(), order.get(i).getValue());
            }
        }
        layerObjects.put(layerId, layer);
    }

    /** The layer object added under the id, or null. */
    public Object getStyleLayerObject(String layerId) {
        return layerObjects.get(layerId);
    }

    /** The layer's index in the order (bottom first), or -1. */
    public int getStyleLayerIndex(String layerId) {
        return new ArrayList<>(layers.keySet()).indexOf(layerId);
    }

    public void removeStyleSource(String sourceId) {
        sources.remove(sourceId);
        sourceProperties.remove(sourceId);
    }

    public void addImage(String imageId, Bitmap bitmap) {
        images.put(imageId, bitmap);
    }

    public Bitmap getStyleImage(String imageId) {
        return images.get(imageId);
    }
}
