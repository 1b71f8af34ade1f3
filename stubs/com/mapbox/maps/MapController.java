/*
 * Stand-in for the Mapbox Maps SDK's MapController (not served; a renderer is not rebuilt): a type
 * that the project's plugin context holds and never calls.
 */
package com.mapbox.maps;

public class MapController {
}
