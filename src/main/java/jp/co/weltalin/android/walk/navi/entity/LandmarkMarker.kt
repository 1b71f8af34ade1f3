/*
 * Marker data holding a coordinate, a drawable resource icon and an optional name.
 */
package jp.co.weltalin.android.walk.navi.entity

import androidx.annotation.DrawableRes

data class LandmarkMarker(
    val lat: Double,
    val lng: Double,
    @DrawableRes val icon: Int,
    val name: String? = null,
)
