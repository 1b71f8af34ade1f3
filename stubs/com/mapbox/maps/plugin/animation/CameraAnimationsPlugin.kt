/*
 * Stand-in for the Mapbox camera-animation plugin (the SDK is not served, a renderer is not
 * rebuilt). Nothing is drawn, so an animation takes no time: the camera is set to its end at once
 * and the listener hears the start and the end.
 */
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import kotlin.math.atan2
import kotlin.math.log2

class CameraAnimationsPlugin(private val mapboxMap: MapboxMap) {

    fun easeTo(options: CameraOptions, animationOptions: r7.b0_2?, listener: Animator.AnimatorListener?): Cancelable {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = animationOptions?.duration ?: 0L
        listener?.onAnimationStart(animator)
        mapboxMap.setCamera(options)
        listener?.onAnimationEnd(animator)
        return Cancelable { }
    }

    /** Moves the map by a screen offset: the point that was at centre minus the offset comes to the centre. */
    fun moveBy(offset: ScreenCoordinate, animationOptions: r7.b0_2?, listener: Animator.AnimatorListener?): Cancelable {
        val center = mapboxMap.centerPixel
        val target = mapboxMap.coordinateForPixel(ScreenCoordinate(center.x - offset.x, center.y - offset.y))
        return easeTo(CameraOptions.Builder().center(target).build(), animationOptions, listener)
    }

    /** Scales the map by a factor (zoom + log2(factor)), keeping the point under the anchor in place. */
    fun scaleBy(amount: Double, anchor: ScreenCoordinate?, animationOptions: r7.b0_2?, listener: Animator.AnimatorListener?): Cancelable {
        val state = mapboxMap.cameraState
        val builder = CameraOptions.Builder().zoom(state.zoom + log2(amount))
        if (anchor != null) {
            // The point under the anchor stays fixed when the centre moves towards it by 1/amount.
            val center = mapboxMap.centerPixel
            builder.center(
                mapboxMap.coordinateForPixel(
                    ScreenCoordinate(anchor.x + (center.x - anchor.x) / amount, anchor.y + (center.y - anchor.y) / amount)
                )
            )
        }
        return easeTo(builder.build(), animationOptions, listener)
    }

    /** Rotates the map by the angle between two screen points, seen from the centre. */
    fun rotateBy(first: ScreenCoordinate, second: ScreenCoordinate, animationOptions: r7.b0_2?, listener: Animator.AnimatorListener?): Cancelable {
        val center = mapboxMap.centerPixel
        val from = atan2(first.y - center.y, first.x - center.x)
        val to = atan2(second.y - center.y, second.x - center.x)
        val bearing = mapboxMap.cameraState.bearing - Math.toDegrees(to - from)
        return easeTo(CameraOptions.Builder().bearing(bearing).build(), animationOptions, listener)
    }
}
