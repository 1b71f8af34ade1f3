/*
 * Stand-in for the Mapbox annotation plugin's annotation types (the SDK is not served): the kinds
 * of manager the project asks for.
 */
package com.mapbox.maps.plugin.annotation;

public enum AnnotationType {
    PointAnnotation,
    PolylineAnnotation
}
