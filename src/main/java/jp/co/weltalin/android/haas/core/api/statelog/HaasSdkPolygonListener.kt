/*
 * Suspending callback for polygon logs; shells and holes are nullable lists of rings of PointF
 * vertices.
 */
package jp.co.weltalin.android.haas.core.api.statelog

import android.graphics.PointF

interface HaasSdkPolygonListener {
    suspend fun onLog(
        locationId: Int,
        logTypeId: Int,
        time: Long,
        gid: String?,
        shells: List<List<PointF>>?,
        holes: List<List<PointF>>?,
        intersection: Double?
    )
}
