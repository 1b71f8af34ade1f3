/*
 * Position fix with mutable accuracy and floor, where time defaults to creation time in epoch
 * milliseconds.
 */
package jp.co.weltalin.android.walk.navi.entity

data class NaviLocation(
    val lat: Double,
    val lng: Double,
    var accuracy: Double,
    var floorLevel: Int?,
    var time: Long = System.currentTimeMillis()
)
