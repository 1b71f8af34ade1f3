/*
 * A sealed set of log records, each with a location id and a time. Store carries a gid, an
 * optional intersection value and optional shell and hole point lists, and Moving carries an
 * accuracy. The other five carry nothing more. Because the class is sealed, a when over PolygonLog
 * can cover every case without an else branch.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import android.graphics.PointF

sealed class PolygonLog {
    abstract val locationId: Int
    abstract val time: Long

    data class Myspot(override val locationId: Int, override val time: Long) : PolygonLog()

    /**
     * Any of intersection, shells and holes may be null; each shape list is a list of PointF
     * lists.
     */
    data class Store(
        override val locationId: Int,
        override val time: Long,
        val gid: String,
        val intersection: Double?,
        val shells: List<List<PointF>>?,
        val holes: List<List<PointF>>?,
    ) : PolygonLog()

    data class Moving(
        override val locationId: Int,
        override val time: Long,
        val accuracy: Float,
    ) : PolygonLog()

    data class FailedPredict(override val locationId: Int, override val time: Long) : PolygonLog()

    data class NotFoundPolygon(override val locationId: Int, override val time: Long) : PolygonLog()

    data class PredictNoStore(override val locationId: Int, override val time: Long) : PolygonLog()

    data class InvalidAccuracy(override val locationId: Int, override val time: Long) : PolygonLog()
}
