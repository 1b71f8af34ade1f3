/*
 * Stand-in for the Mapbox Maps SDK's view-annotation manager (not served; a renderer is not
 * rebuilt): inflates an annotation's layout into the map view and removes it again. Nothing
 * places it over its geometry, since no map is drawn.
 */
package com.mapbox.maps.viewannotation;

import android.view.LayoutInflater;
import android.view.View;
import com.mapbox.maps.MapView;
import com.mapbox.maps.ViewAnnotationOptions;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewAnnotationManager {
    private final MapView mapView;
    private final Map<View, ViewAnnotationOptions> annotations = new LinkedHashMap<>();

    public ViewAnnotationManager(MapView mapView) {
        this.mapView = mapView;
    }

    public View addViewAnnotation(int resId, ViewAnnotationOptions options) {
        View view = LayoutInflater.from(mapView.getContext()).inflate(resId, mapView, false);
        mapView.addView(view);
        annotations.put(view, options);
        return view;
    }

    public boolean removeViewAnnotation(View view) {
        if (annotations.remove(view) == null) {
            return false;
        }
        mapView.removeView(view);
        return true;
    }

    public ViewAnnotationOptions getViewAnnotationOptions(View view) {
        return annotations.get(view);
    }
}
