/*
 * Stand-in for the Mapbox Maps SDK's style-data-loaded callback (not served; a renderer is not
 * rebuilt).
 */
package com.mapbox.maps;

public interface StyleDataLoadedCallback {
    void run(StyleDataLoaded styleDataLoaded);
}
