/*
 * Stand-in for the Mapbox Maps SDK's MapView (not served; a renderer is not rebuilt): an empty
 * view that holds its map and the plugins the project asks for by id (logo, attribution,
 * compass, scale bar, gestures, location component, annotations, viewport); nothing is drawn.
 */
package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.mapbox.maps.plugin.attribution.AttributionPlugin;
import com.mapbox.maps.plugin.compass.CompassPlugin;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin;
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;
import java.util.HashMap;
import java.util.Map;
import map.annotation.AnnotationProvider;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap();
    private final Map<String, Object> plugins = new HashMap<>();
    private ViewAnnotationManager viewAnnotationManager;
    private int maximumFps = -1;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    /** The plugin registered under the id, made on first use; null for an unknown id. */
    @SuppressWarnings("unchecked")
    public <T> T getPlugin(String id) {
        Object plugin = plugins.get(id);
        if (plugin == null) {
            switch (id) {
                case "MAPBOX_LOGO_PLUGIN_ID": plugin = new c8.a_2(); break;
                case "MAPBOX_ATTRIBUTION_PLUGIN_ID": plugin = new AttributionPlugin(this); break;
                case "MAPBOX_COMPASS_PLUGIN_ID": plugin = new CompassPlugin(); break;
                case "MAPBOX_SCALEBAR_PLUGIN_ID": plugin = new ScaleBarPlugin(); break;
                case "MAPBOX_GESTURES_PLUGIN_ID": plugin = mapboxMap.getGestures(); break;
                case "MAPBOX_LOCATION_COMPONENT_PLUGIN_ID": plugin = new LocationComponentPlugin(mapboxMap); break;
                case "MAPBOX_ANNOTATION_PLUGIN_ID": plugin = new AnnotationProvider(); break;
                case "MAPBOX_VIEWPORT_PLUGIN_ID":
                    plugin = new f8.b_2(mapboxMap, getPlugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID"));
                    break;
                default: return null;
            }
            plugins.put(id, plugin);
        }
        return (T) plugin;
    }

    public ViewAnnotationManager getViewAnnotationManager() {
        if (viewAnnotationManager == null) {
            viewAnnotationManager = new ViewAnnotationManager(this);
        }
        return viewAnnotationManager;
    }

    public void setMaximumFps(int fps) {
        maximumFps = fps;
    }

    public int getMaximumFps() {
        return maximumFps;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mapboxMap.setSize(w, h);
    }

    /** Nothing renders, so the lifecycle calls have nothing to start or stop. */
    public void onStart() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }
}
