/*
 * Stand-in for the Mapbox location component's consumer type that providers register (obfuscated
 * name; the SDK is not served).
 */
package com.mapbox.maps.plugin.locationcomponent;

public interface l_2 extends o_2 {
}
