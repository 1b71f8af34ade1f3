/*
 * Plain x/y pair that converts to and from a Mapbox ScreenCoordinate.
 */
package jp.co.weltalin.android.walk.navi.entity

import com.mapbox.maps.ScreenCoordinate

data class NaviScreenCoordinate(
    val x: Double,
    val y: Double
) {
    /**
     * Builds a new ScreenCoordinate on each call, with x and y passed through unchanged.
     */
    fun to() = ScreenCoordinate(x, y)

    @Suppress("unused")
    companion object {
        fun from(screenCoordinate: ScreenCoordinate) = NaviScreenCoordinate(screenCoordinate.x, screenCoordinate.y)
    }
}
