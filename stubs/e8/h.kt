/*
 * Stand-in for the Mapbox scale-bar plugin's accessor (obfuscated name; the SDK is not served):
 * the scale-bar plugin of a map view.
 */
package e8

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin

object h {
    @JvmStatic
    fun a(mapView: MapView): ScaleBarPlugin = mapView.getPlugin("MAPBOX_SCALEBAR_PLUGIN_ID")!!
}
