/*
 * Stand-in for the Mapbox annotation plugin's type (the SDK is not served): the map's annotation
 * plugin is the project's own annotation provider.
 */
package com.mapbox.maps.plugin.annotation

typealias AnnotationPlugin = map.annotation.AnnotationProvider
