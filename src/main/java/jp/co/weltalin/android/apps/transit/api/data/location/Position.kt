/*
 * Describes one train between two stations, with delay, route, icon styling and identity.
 */
package jp.co.weltalin.android.apps.transit.api.data.location

/**
 * Only isUnreachable is a var, so it alone can change after construction.
 */
data class Position(
    val delay: Int,
    val destinationStation: String,
    val fromStation: String,
    val fromStationPos: Int,
    val iconColor: String,
    val iconText: String,
    val iconTextColor: String,
    val iconType: String,
    val note: String,
    val toStation: String,
    val toStationPos: Int,
    val trainName: String,
    val trainNumber: String,
    val trainType: String,
    var isUnreachable: Boolean
)
