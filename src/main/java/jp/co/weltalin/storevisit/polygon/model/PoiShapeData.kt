/*
 * Immutable pairing of a gid string with a shape string.
 */
package jp.co.weltalin.storevisit.polygon.model

data class PoiShapeData(
    val gid: String,
    val shape: String,
)
