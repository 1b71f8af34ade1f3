/*
 * Room entity holding one POI shape record for each lat/lng string pair, keyed by both columns
 * together.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data.database

import androidx.room.Entity

@Entity(primaryKeys = ["lat", "lng"])
data class PoiShapeInfoTable(
    var lat: String,
    var lng: String,
    var path: String,
    var updateTime: Long,
    val lastModified: String,
    var length: Long
)
