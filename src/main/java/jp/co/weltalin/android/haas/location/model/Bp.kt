/*
 * Immutable record of thirteen non-null values, seven Int and six String, that Moshi converts to
 * and from one JSON object.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bp(
    val __lkeyv: Int,
    val __lsdkv: String,
    val aid: String,
    val app_v: String,
    val bkg_loc: Int,
    val cors_loc: Int,
    val device: String,
    val fine_loc: Int,
    val gps_enb: Int,
    val net_enb: Int,
    val os: String,
    val os_v: Int,
    val service: String,
)
