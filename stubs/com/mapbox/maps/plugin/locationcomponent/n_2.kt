/*
 * Stand-in for the Mapbox location component's accessor (obfuscated name; the SDK is not served):
 * the location component of a map view.
 */
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView

object n_2 {
    @JvmStatic
    fun a(mapView: MapView): LocationComponentPlugin = mapView.getPlugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID")!!
}
