/*
 * Records a mesh coordinate's Long length and update time.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

data class PoiShapeFileLength(val meshCoord: MeshCoord, val length: Long, val updateTime: Long)
