/*
 * Stand-in for the Mapbox attribution plugin (the SDK is not served, a renderer is not rebuilt):
 * keeps whether the attribution button is shown, and hands out the map's telemetry setting
 * (mapplugins.MapPlugins keeps the user's choice; nothing is sent).
 */
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView
import com.mapbox.maps.module.MapTelemetry
import com.mapbox.maps.plugin.attribution.generated.b_2
import mapplugins.MapPlugins

class AttributionPlugin(private val mapView: MapView) : b_2 {
    var shown = true
        private set
    private val delegate = AttributionDelegate()

    override fun setEnabled(enabled: Boolean) {
        shown = enabled
    }

    /** The map's attribution delegate. */
    fun e0(): AttributionDelegate = delegate

    inner class AttributionDelegate {
        /** The map's telemetry setting. */
        fun c(): MapTelemetry = MapPlugins.attribution(mapView).attributionDelegate().telemetry()
    }
}
