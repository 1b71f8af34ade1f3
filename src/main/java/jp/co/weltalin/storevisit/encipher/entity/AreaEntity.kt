/*
 * Holds one location sample as a serializable record, where lat and lon are encoded through
 * LatLonSerializer and the other fields use the default encoding.
 */
package jp.co.weltalin.storevisit.encipher.entity

import jp.co.weltalin.storevisit.encipher.LatLonSerializer
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from decoded input fall back to null, an empty
 * string or zero.
 */
@Serializable
data class AreaEntity(
    val jpmesh: String? = null,
    val geohash: String = "",
    val accuracy: Float = 0f,
    val speed: Float? = null,
    val speedAccuracy: Float? = null,
    @Serializable(LatLonSerializer::class) val lat: Double = 0.0,
    @Serializable(LatLonSerializer::class) val lon: Double = 0.0,
    val bearing: Float? = null,
    val bearingAccuracy: Float? = null,
    val altitude: Double? = null,
    val mslAltitude: Double? = null,
    val verticalAccuracy: Float? = null,
)
