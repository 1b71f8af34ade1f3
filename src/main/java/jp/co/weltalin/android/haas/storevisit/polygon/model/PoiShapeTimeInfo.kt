/*
 * Pairs a numeric updateTime with a lastModified string; neither is parsed here.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

internal data class PoiShapeTimeInfo(
    val updateTime: Long,
    val lastModified: String
)
