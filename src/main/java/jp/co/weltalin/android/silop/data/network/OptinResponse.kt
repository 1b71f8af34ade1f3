/*
 * One required flag that says whether the user has opted in.
 */
package jp.co.weltalin.android.silop.data.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptinResponse(val optin: Boolean)
