/*
 * Stand-in for the Mapbox Maps SDK's MapboxStyleManager (not served; a renderer is not rebuilt):
 * the style that sources bind to. Only the members that the project calls.
 */
package com.mapbox.maps;

public class MapboxStyleManager {
}
