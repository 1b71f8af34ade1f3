/*
 * Holds one GPS reading as a kotlinx-serializable record, with latitude and longitude encoded
 * through LatLonSerializer.
 */
package jp.co.weltalin.storevisit.encipher.entity

import jp.co.weltalin.storevisit.encipher.LatLonSerializer
import kotlinx.serialization.Serializable

/**
 * Only the last six fields have null defaults, so callers may omit them when constructing.
 */
@Serializable
data class GpsEntity(
    @Serializable(with = LatLonSerializer::class)
    val lat: Double?,
    @Serializable(with = LatLonSerializer::class)
    val lon: Double?,
    val accuracy: Double?,
    val altitude: Double?,
    val speed: Float? = null,
    val speedAccuracy: Float? = null,
    val bearing: Float? = null,
    val bearingAccuracy: Float? = null,
    val mslAltitude: Double? = null,
    val verticalAccuracy: Float? = null
)
