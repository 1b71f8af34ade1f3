package map.plugin

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.geofencing.MapGeofencingConsent
import com.mapbox.maps.module.MapTelemetry

/**
 * Holds the map with its telemetry and geofencing consent for the plugins that share them.
 */
class SpbpDynamicCarouselComposables(
    val mapboxMap: MapboxMap,
    val telemetry: MapTelemetry,
    val mapGeofencingConsent: MapGeofencingConsent,
)
