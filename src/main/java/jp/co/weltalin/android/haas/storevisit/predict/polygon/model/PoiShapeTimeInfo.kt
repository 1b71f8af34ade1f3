/*
 * Pairs a Long update time with a last-modified string.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

data class PoiShapeTimeInfo(val updateTime: Long, val lastModified: String)
