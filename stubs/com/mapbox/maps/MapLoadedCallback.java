/*
 * Stand-in for the Mapbox Maps SDK's map-loaded callback (not served; a renderer is not rebuilt).
 */
package com.mapbox.maps;

public interface MapLoadedCallback {
    void run(MapLoaded mapLoaded);
}
