/*
 * Key and version read from the JSON fields val and ver; either may be absent.
 */
package jp.co.weltalin.android.silop.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyApiResponse(@Json(name = "val") val key: String?, @Json(name = "ver") val version: Int?)
