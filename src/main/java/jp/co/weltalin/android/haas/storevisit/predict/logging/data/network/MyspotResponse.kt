/*
 * Carries one spot from the server: latitude, longitude and an integer threshold.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyspotResponse(
    val Lat: Double,
    val Lon: Double,
    val Threshold: Int,
)
