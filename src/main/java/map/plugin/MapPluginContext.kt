/*
 * Library-only bundle that MapPlugin.attach receives. The seven per-area map properties all hold
 * the same MapboxMap instance, so each one sees the same map. telemetry and mapGeofencingConsent
 * are kept only by the lazy telemetryHolder, which is built on first access and then reused.
 */
package map.plugin

import androidx.annotation.RestrictTo
import com.mapbox.maps.MapController
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.geofencing.MapGeofencingConsent
import com.mapbox.maps.module.MapTelemetry

@RestrictTo(RestrictTo.Scope.LIBRARY)
class MapPluginContext(
    val mapboxMap: MapboxMap,
    val mapController: MapController,
    telemetry: MapTelemetry,
    mapGeofencingConsent: MapGeofencingConsent
) {
    val styleMap: MapboxMap = mapboxMap
    val cameraMap: MapboxMap = mapboxMap
    val gestureMap: MapboxMap = mapboxMap
    val scaleMap: MapboxMap = mapboxMap
    val compassMap: MapboxMap = mapboxMap
    val logoMap: MapboxMap = mapboxMap
    val annotationMap: MapboxMap = mapboxMap
    val telemetryHolder : SpbpDynamicCarouselComposables by lazy {
        SpbpDynamicCarouselComposables(
            mapboxMap,
            telemetry,
            mapGeofencingConsent,
        )
    }
}
