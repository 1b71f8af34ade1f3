/*
 * Stand-in for the Mapbox Maps SDK's MapboxMap (not served; a renderer is not rebuilt). It keeps
 * the camera that is set on it and the style it holds, so that the project's map code can read
 * them back; nothing is drawn.
 */
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;
import com.mapbox.common.Cancelable;
import com.mapbox.geojson.Point;
import java.util.Collections;
import java.util.List;

public class MapboxMap {
    private CameraState cameraState =
            new CameraState(Point.fromLngLat(0.0, 0.0), new EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0);
    private final Style style = new Style();

    public CameraState getCameraState() {
        return cameraState;
    }

    /** Members of the options left null keep the camera's current value. */
    public void setCamera(CameraOptions options) {
        CameraState old = cameraState;
        cameraState = new CameraState(
                options.getCenter() != null ? options.getCenter() : old.getCenter(),
                options.getPadding() != null ? options.getPadding() : old.getPadding(),
                options.getZoom() != null ? options.getZoom() : old.getZoom(),
                options.getBearing() != null ? options.getBearing() : old.getBearing(),
                options.getPitch() != null ? options.getPitch() : old.getPitch());
    }

    public Style getStyle() {
        return style;
    }

    /** Nothing is rendered, so the query finds no feature: the callback hears an empty list. */
    public Cancelable queryRenderedFeatures(
            RenderedQueryGeometry geometry, RenderedQueryOptions options, QueryRenderedFeaturesCallback callback) {
        callback.run(Expected.<String, List<QueriedFeature>>ofValue(Collections.emptyList()));
        return () -> { };
    }
}
