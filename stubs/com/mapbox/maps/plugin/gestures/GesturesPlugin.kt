/*
 * Stand-in for the Mapbox gestures plugin (the SDK is not served, a renderer is not rebuilt). It
 * keeps its settings and listeners. No touch reaches an undrawn map, so a click or long click
 * comes only through performClick / performLongClick, which hand the point to the listeners
 * until one of them takes it.
 */
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.gestures.generated.b_2

class GesturesPlugin(private val mapboxMap: MapboxMap) : b_2 {
    var gesturesEnabled = true
        private set
    var focalPoint: ScreenCoordinate? = null
        private set
    val moveListeners = ArrayList<z7.x_2>()
    val rotateListeners = ArrayList<z7.a0_2>()
    val scaleListeners = ArrayList<z7.z_2>()
    val clickListeners = ArrayList<OnMapClickListener>()
    val longClickListeners = ArrayList<OnMapLongClickListener>()

    override fun i(enabled: Boolean) {
        gesturesEnabled = enabled
    }

    /** The focal point, or the middle of the view when none is set. */
    override fun d(): ScreenCoordinate = focalPoint ?: mapboxMap.centerPixel

    override fun v(focalPoint: ScreenCoordinate?) {
        this.focalPoint = focalPoint
    }

    fun addOnMoveListener(listener: z7.x_2) {
        moveListeners.add(listener)
    }

    /** Removes a move listener. */
    fun E(listener: z7.x_2) {
        moveListeners.remove(listener)
    }

    fun addOnRotateListener(listener: z7.a0_2) {
        rotateListeners.add(listener)
    }

    /** Removes a rotate listener. */
    fun b0(listener: z7.a0_2) {
        rotateListeners.remove(listener)
    }

    fun addOnScaleListener(listener: z7.z_2) {
        scaleListeners.add(listener)
    }

    /** Removes a scale listener. */
    fun R(listener: z7.z_2) {
        scaleListeners.remove(listener)
    }

    fun addOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.add(listener)
    }

    fun removeOnMapClickListener(listener: OnMapClickListener) {
        clickListeners.remove(listener)
    }

    fun addOnMapLongClickListener(listener: OnMapLongClickListener) {
        longClickListeners.add(listener)
    }

    fun removeOnMapLongClickListener(listener: OnMapLongClickListener) {
        longClickListeners.remove(listener)
    }

    fun performClick(point: Point): Boolean = ArrayList(clickListeners).any { it.onMapClick(point) }

    fun performLongClick(point: Point): Boolean = ArrayList(longClickListeners).any { it.onMapLongClick(point) }
}
