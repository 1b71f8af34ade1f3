/*
 * Stand-in for the Mapbox compass plugin's accessor (obfuscated name; the SDK is not served): the
 * compass plugin of a map view.
 */
package w7

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.compass.CompassPlugin

object b_2 {
    @JvmStatic
    fun a(mapView: MapView): CompassPlugin = mapView.getPlugin("MAPBOX_COMPASS_PLUGIN_ID")!!
}
