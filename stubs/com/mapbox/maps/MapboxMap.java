/*
 * Stand-in for the Mapbox Maps SDK's MapboxMap (not served; a renderer is not rebuilt). It keeps
 * the camera that is set on it and the style it holds, so that the project's map code can read
 * them back; nothing is drawn.
 */
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;
import android.os.Handler;
import android.os.Looper;
import callback.ResultListener;
import com.mapbox.bindgen.Value;
import com.mapbox.common.Cancelable;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.mapbox.turf.TurfMeta;
import map.style.value.Visibility;
import stylelayer.Layer;
import kotlin.jvm.functions.Function1;
import model.ListenerResult;

public class MapboxMap {
    private CameraState cameraState =
            new CameraState(Point.fromLngLat(0.0, 0.0), new EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0);
    private final Style style = new Style();
    private final List<ResultListener> cameraChangeListeners = new ArrayList<>();
    private final List<MapLoadedCallback> mapLoadedCallbacks = new ArrayList<>();
    private final CameraAnimationsPlugin cameraAnimations = new CameraAnimationsPlugin(this);
    private final GesturesPlugin gestures = new GesturesPlugin(this);
    private double width;
    private double height;

    /** The size of the view the map fills, in pixels (the map view hands it on). */
    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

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
        for (ResultListener listener : new ArrayList<>(cameraChangeListeners)) {
            listener.onResult(new ListenerResult());
        }
    }

    public void addOnCameraChangeListener(ResultListener listener) {
        cameraChangeListeners.add(listener);
    }

    public void removeOnCameraChangeListener(ResultListener listener) {
        cameraChangeListeners.remove(listener);
    }

    public void addOnMapLoadedListener(MapLoadedCallback callback) {
        mapLoadedCallbacks.add(callback);
    }

    /**
     * No style is fetched: the map keeps its one style, which the callback gets on the main
     * thread; then the map counts as loaded.
     */
    public void loadStyleUri(String styleUri, Style.OnStyleLoaded onStyleLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            onStyleLoaded.onStyleLoaded(style);
            for (MapLoadedCallback callback : new ArrayList<>(mapLoadedCallbacks)) {
                callback.run(new MapLoaded());
            }
        });
    }

    /** Web Mercator with 512-pixel tiles, centred on the view; bearing and pitch are not applied. */
    public ScreenCoordinate pixelForCoordinate(Point point) {
        double scale = 512.0 * Math.pow(2.0, cameraState.getZoom());
        double x = (mercatorX(point.longitude()) - mercatorX(cameraState.getCenter().longitude())) * scale;
        double y = (mercatorY(point.latitude()) - mercatorY(cameraState.getCenter().latitude())) * scale;
        return new ScreenCoordinate(width / 2.0 + x, height / 2.0 + y);
    }

    public Point coordinateForPixel(ScreenCoordinate pixel) {
        double scale = 512.0 * Math.pow(2.0, cameraState.getZoom());
        double x = mercatorX(cameraState.getCenter().longitude()) + (pixel.getX() - width / 2.0) / scale;
        double y = mercatorY(cameraState.getCenter().latitude()) + (pixel.getY() - height / 2.0) / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
        return Point.fromLngLat(x * 360.0 - 180.0, lat);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    /** The pixel at the middle of the view. */
    public ScreenCoordinate getCenterPixel() {
        return new ScreenCoordinate(width / 2.0, height / 2.0);
    }

    public <R> R cameraAnimationsPlugin(Function1<? super CameraAnimationsPlugin, ? extends R> function) {
        return function.invoke(cameraAnimations);
    }

    public <R> R gesturesPlugin(Function1<? super GesturesPlugin, ? extends R> function) {
        return function.invoke(gestures);
    }

    public GesturesPlugin getGestures() {
        return gestures;
    }

    public Style getStyle() {
        return style;
    }

    /**
     * Nothing is rendered: the query answers from the GeoJSON data of the asked layers' sources
     * (every layer when none is named). A feature counts when a point of its geometry lies in the
     * box and its layer is not hidden; layer filters are not evaluated. As in the SDK, the callback
     * hears the found features later, on the main thread (the query is answered after the call returns).
     */
    public Cancelable queryRenderedFeatures(
            RenderedQueryGeometry geometry, RenderedQueryOptions options, QueryRenderedFeaturesCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> answerQuery(geometry, options, callback));
        return () -> { };
    }

    private void answerQuery(
            RenderedQueryGeometry geometry, RenderedQueryOptions options, QueryRenderedFeaturesCallback callback) {
        List<String> layerIds = new ArrayList<>();
        if (options.getLayerIds() != null) {
            layerIds.addAll(options.getLayerIds());
        } else {
            for (StyleObjectInfo info : style.getStyleLayers()) {
                layerIds.add(info.getId());
            }
        }
        ScreenBox box = geometry.getScreenBox();
        List<QueriedRenderedFeature> found = new ArrayList<>();
        for (String layerId : layerIds) {
            Object layer = style.getStyleLayerObject(layerId);
            if (!(layer instanceof Layer)
                    || Visibility.Companion.getNONE().equals(Layer.getProperty((Layer) layer, "visibility", Visibility.class))) {
                continue;
            }
            String sourceId = ((Layer) layer).getSourceId();
            Value data = sourceId == null ? null : style.getStyleSourceProperty(sourceId, "data");
            if (data == null || !(data.getContents() instanceof String)) {
                continue;
            }
            List<Feature> features = FeatureCollection.fromJson((String) data.getContents()).features();
            for (Feature feature : features == null ? Collections.<Feature>emptyList() : features) {
                for (Point point : TurfMeta.coordAll(feature, false)) {
                    ScreenCoordinate pixel = pixelForCoordinate(point);
                    if (pixel.getX() >= box.getMin().getX() && pixel.getX() <= box.getMax().getX()
                            && pixel.getY() >= box.getMin().getY() && pixel.getY() <= box.getMax().getY()) {
                        found.add(new QueriedRenderedFeature(new QueriedFeature(feature, sourceId)));
                        break;
                    }
                }
            }
        }
        callback.run(Expected.<String, List<QueriedRenderedFeature>>ofValue(found));
    }
}
