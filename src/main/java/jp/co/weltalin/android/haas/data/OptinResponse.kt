package jp.co.weltalin.android.haas.data

import com.squareup.moshi.JsonClass

/**
 * Part of the response for optIn API
 *
 * @param optin Corresponding to optin
 */
@JsonClass(generateAdapter = true)
data class OptinResponse(
    val optin: Boolean
)
