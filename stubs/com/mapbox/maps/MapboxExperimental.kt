/*
 * Stand-in for the Mapbox Maps SDK's marker of experimental API (not served): an annotation that
 * flags layer types and calls the SDK may still change; it carries nothing more here.
 */
package com.mapbox.maps

@Retention(AnnotationRetention.BINARY)
annotation class MapboxExperimental
