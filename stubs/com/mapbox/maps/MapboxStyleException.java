/*
 * Stand-in for the Mapbox Maps SDK's style exception (not served; a renderer is not rebuilt):
 * a style value that could not be read.
 */
package com.mapbox.maps;

public class MapboxStyleException extends RuntimeException {
    public MapboxStyleException(String message) {
        super(message);
    }
}
