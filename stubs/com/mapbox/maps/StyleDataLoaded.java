/*
 * Stand-in for the Mapbox Maps SDK's style-data-loaded event (not served; a renderer is not
 * rebuilt): what a style-data callback hears; it carries nothing more here.
 */
package com.mapbox.maps;

public final class StyleDataLoaded {
}
