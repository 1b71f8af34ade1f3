/*
 * Stand-in for the Mapbox attribution plugin's accessor (obfuscated name; the SDK is not served):
 * the attribution plugin of a map view.
 */
package v7

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.AttributionPlugin

object m {
    @JvmStatic
    fun a(mapView: MapView): AttributionPlugin = mapView.getPlugin("MAPBOX_ATTRIBUTION_PLUGIN_ID")!!
}
