/*
 * Pairs a gid with shape text for Moshi JSON conversion.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PoiShapeData(val gid: String, val shape: String)
