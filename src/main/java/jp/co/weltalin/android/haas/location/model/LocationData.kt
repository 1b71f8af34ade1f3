/*
 * Holds two String fields, d and p, and one Data value, all required.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationData(
     val d: String
    , val data: Data
    , val p: String
)
