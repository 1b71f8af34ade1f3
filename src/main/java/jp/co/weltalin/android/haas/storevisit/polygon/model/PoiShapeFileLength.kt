/*
 * Ties a MeshCoord to a Long length and a Long updateTime.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

internal data class PoiShapeFileLength(
    val meshCoord: MeshCoord,
    val length: Long,
    val updateTime: Long
)
