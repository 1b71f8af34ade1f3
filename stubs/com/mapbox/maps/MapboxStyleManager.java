/*
 * Stand-in for the Mapbox Maps SDK's MapboxStyleManager (not served; a renderer is not rebuilt):
 * the style that sources bind to. It keeps each source's properties by source id. Only the
 * members that the project calls.
 */
package com.mapbox.maps;

import com.mapbox.bindgen.Value;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapboxStyleManager {
    protected final Map<String, HashMap<String, Value>> sourceProperties = new LinkedHashMap<>();

    /** Adds a source from its properties (a map value); a source already there is kept. */
    @SuppressWarnings("unchecked")
    public void addStyleSource(String sourceId, Value properties) {
        if (!sourceProperties.containsKey(sourceId)) {
            Object contents = properties.getContents();
            sourceProperties.put(sourceId,
                    contents instanceof Map ? new HashMap<>((Map<String, Value>) contents) : new HashMap<>());
        }
    }

    public boolean styleSourceExists(String sourceId) {
        return sourceProperties.containsKey(sourceId);
    }

    public void setStyleSourceProperty(String sourceId, String property, Value value) {
        HashMap<String, Value> properties = sourceProperties.get(sourceId);
        if (properties != null) {
            properties.put(property, value);
        }
    }

    /** The property's value, or null when the source or the property is not there. */
    public Value getStyleSourceProperty(String sourceId, String property) {
        HashMap<String, Value> properties = sourceProperties.get(sourceId);
        return properties == null ? null : properties.get(property);
    }
}
