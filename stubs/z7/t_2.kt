/*
 * Stand-in for the Mapbox gestures plugin's accessor (obfuscated name; the SDK is not served): the
 * gestures plugin of a map view.
 */
package z7

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.gestures.GesturesPlugin

object t_2 {
    @JvmStatic
    fun b(mapView: MapView): GesturesPlugin = mapView.getPlugin("MAPBOX_GESTURES_PLUGIN_ID")!!
}
