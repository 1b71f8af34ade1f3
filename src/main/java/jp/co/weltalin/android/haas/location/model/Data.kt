/*
 * Wraps one required list of LoacationInfo entries under JSON key d.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(val d: List<LoacationInfo>)
