/*
 * Stand-in for the Mapbox annotation plugin's polyline-manager helper (the SDK is not served):
 * asks the annotation plugin for a new polyline manager.
 */
@file:JvmName("PolylineAnnotationManagerExt")

package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.AnnotationType

fun AnnotationPlugin.createPolylineAnnotationManager(): Any = createManager(AnnotationType.PolylineAnnotation)
