/*
 * Pairs a gid string with a shape string; equality covers both fields.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

internal data class PoiShapeData(
    val gid: String,
    val shape: String
)
