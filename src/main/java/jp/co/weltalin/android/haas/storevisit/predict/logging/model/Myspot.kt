/*
 * A spot given by latitude, longitude and a distance threshold in metres.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Myspot(
    val lat: Double,
    val lng: Double,
    val threshold: Int
)
