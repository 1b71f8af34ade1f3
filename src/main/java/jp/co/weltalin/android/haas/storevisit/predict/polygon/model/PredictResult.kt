/*
 * Holds a gid and accuracy, read from JSON through Moshi.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PredictResult(
    val gid: String,
    val accuracy: Double,
)
