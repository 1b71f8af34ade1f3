/*
 * Holds three non-null values: Float acc, String g, Long ts.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoacationInfo(
    val acc: Float,
    val g: String,
    val ts: Long
)
