/*
 * Stand-in for the Mapbox Maps SDK's view-annotation extension (not served): sets the geometry a
 * view annotation stands on.
 */
@file:JvmName("ViewAnnotationExt")

package com.mapbox.maps.viewannotation

import com.mapbox.geojson.Geometry
import com.mapbox.maps.ViewAnnotationOptions

fun ViewAnnotationOptions.Builder.geometry(geometry: Geometry): ViewAnnotationOptions.Builder =
    annotatedFeature(geometry)
