/*
 * Top-level batch made of a tk string and a list of send entries.
 */
package jp.co.weltalin.android.silop.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LorraraNetworkingLoggingDsbData(
    val tk: String,
    val r: List<LorraraNetworkingLoggingDsbSendData>
)
