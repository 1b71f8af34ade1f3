/*
 * Put request body, which Moshi writes as JSON keys GID and Cassette.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import com.squareup.moshi.Json

data class CheckInApiPutParameter(
    @Json(name = "GID") val gid: String,
    @Json(name = "Cassette") val cassette: String
)
