/*
 * Stand-in for the Mapbox location component (the SDK is not served, a renderer is not rebuilt).
 * It keeps its settings; while it is on with a puck, the style holds the location indicator layer
 * (added once, removed when it is turned off). It registers with the location provider it is
 * given and passes each pushed position on to its indicator-position listeners. No puck is drawn.
 */
package com.mapbox.maps.plugin.locationcomponent

import android.animation.ValueAnimator
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import map.style.layers.LocationIndicatorLayer
import stylelayer.LayerStyleHelper

class LocationComponentPlugin(private val mapboxMap: MapboxMap) : l_2 {
    var settings = LocationComponentSettings(null, false, false)
        private set

    /** The settings, as the settings base sets them before it applies them. */
    override var o: LocationComponentSettings
        get() = settings
        set(value) {
            settings = value
        }
    var provider: t_2? = null
        private set
    var lastPosition: Point? = null
        private set
    var lastBearing: Double? = null
        private set
    val pointListeners = ArrayList<f0_2>()
    val positionListeners = ArrayList<OnIndicatorPositionChangedListener>()

    /** Edits the settings through a builder made from the current ones. */
    fun a(block: LocationComponentSettings.Builder.() -> Unit) {
        settings = settings.a().also(block).a()
        val style = mapboxMap.style
        if (settings.a && settings.m != null) {
            if (!style.styleLayerExists(LAYER_ID)) {
                LayerStyleHelper.addLayer(style, LocationIndicatorLayer(LAYER_ID))
            }
        } else if (style.styleLayerExists(LAYER_ID)) {
            style.removeStyleLayer(LAYER_ID)
        }
    }

    /** Sets the location provider. */
    fun H(locationProvider: t_2) {
        provider?.a(this)
        provider = locationProvider
        locationProvider.b(this)
    }

    /** Adds a point listener. */
    fun l(listener: f0_2) {
        pointListeners.add(listener)
    }

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners.add(listener)
    }

    /** Removes an indicator-position listener. */
    fun o(listener: OnIndicatorPositionChangedListener) {
        positionListeners.remove(listener)
    }

    override fun d(bearings: DoubleArray, options: ((ValueAnimator) -> Unit)?) {
        lastBearing = bearings.lastOrNull() ?: return
    }

    override fun i(points: Array<Point>, options: ((ValueAnimator) -> Unit)?) {
        val point = points.lastOrNull() ?: return
        lastPosition = point
        if (settings.a) {
            for (listener in ArrayList(positionListeners)) {
                listener.onIndicatorPositionChanged(point)
            }
        }
    }

    companion object {
        const val LAYER_ID = "mapbox-location-indicator-layer"
    }
}
