/*
 * Stand-in for the Mapbox location component's consumer type that providers register (obfuscated
 * name; the SDK is not served). o holds the component's settings.
 */
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

interface l_2 : o_2 {
    var o: LocationComponentSettings
}
