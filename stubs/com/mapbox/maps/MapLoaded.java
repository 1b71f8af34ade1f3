/*
 * Stand-in for the Mapbox Maps SDK's map-loaded event (not served; a renderer is not rebuilt):
 * what a map-loaded callback hears once the style is in place; it carries nothing more here.
 */
package com.mapbox.maps;

public final class MapLoaded {
}
