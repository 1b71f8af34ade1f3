/*
 * Predicts which POI shape a GPS fix most likely lies in. An approximate error circle is built
 * around the fix from its accuracy and intersected with each POI geometry. predict first parses
 * every WKT shape and drops any that fail, reporting an invalid-WKT status through the shared
 * state. It then picks the shape whose overlap with the circle has the largest area, and returns
 * that shape's gid with the overlap-to-circle ratio. Any geometry failure is logged and yields
 * null.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import jp.co.weltalin.android.haas.core.api.statelog.SvPolygonStatusType
import jp.co.weltalin.android.haas.core.extension.filterNotNullValues
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry.SvWktReader
import jp.co.weltalin.storevisit.polygon.geometry.SvGeometry
import jp.co.weltalin.storevisit.polygon.geometry.SvPoint
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PredictResult
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

internal class PredictionRepository(private val state: HaasSdkSvState) {

    /**
     * Converts accuracy in metres to degrees separately per axis, so the ring is an ellipse in
     * degrees; e.g. accuracy 20 at latitude 35 gives 0.02/(111.32·cos35°≈91.19) ≈ 0.000219° of
     * longitude and 0.02/110.574 ≈ 0.000181° of latitude.
     */
    private fun createCirclePolygon(gps: GpsData): SvGeometry {
        val lat0 = gps.lat
        val lng0 = gps.lng
        val point = SvPoint(lng0, lat0)

        // 緯度経度における1mの距離は場所に依存します。
        // ここでは近似値を算出しています。
        val precision = 0.001
        val gps_acc_lng_o = gps.accuracy * precision
        // 1度の経度の距離(km)
        val gps_acc_lng_a = 111.32 * abs(cos(point.y * PI / 180))
        val gps_acc_lng = gps_acc_lng_o / gps_acc_lng_a
        val gps_acc_lat_o = gps.accuracy * precision
        // 1度の緯度の距離(km)
        val gps_acc_lat_a = 110.574
        val gps_acc_lat = gps_acc_lat_o / gps_acc_lat_a

        // The inclusive range 0..8 yields 9 points, and the last one (angle 2π) repeats the first,
        // closing the ring as a WKT polygon requires.
        val circumferencePoints = (0..CIRCLE_POINT_NUM).map {
            val rad = it.toDouble() / (CIRCLE_POINT_NUM) * 2 * PI
            val x = point.x + cos(rad) * gps_acc_lng
            val y = point.y + sin(rad) * gps_acc_lat
            SvPoint(x, y)
        }

        // Writes longitude (x) before latitude (y), rounded to 6 decimals.
        val polygon = circumferencePoints.joinToString(",") {
            "%.6f".format(it.x) + " " + "%.6f".format(it.y)
        }
        return SvWktReader.read("POLYGON(($polygon))")
    }

    /**
     * @param poiShapeData key: gid value: wktのshape
     */
    suspend fun predict(gps: GpsData, poiShapeData: List<PoiShapeData>): PredictResult? {
        // Parse failures become null and are filtered out; a repeated gid keeps only its last
        // shape, which also shrinks the map and so also triggers the status change below.
        val shapeMap = poiShapeData.associate { it.gid to runCatching { SvWktReader.read(it.shape) }.getOrNull() }.filterNotNullValues()
        if (shapeMap.size < poiShapeData.size) {
            state.changeStatus(SvPolygonStatusType.EventInvalidWKT)
        }
        return runCatching {
            val circle = createCirclePolygon(gps)
            // 検出ポリゴンと誤差円が重なる面積が最大のものを選ぶ
            val intersection = shapeMap.map { it.key to it.value.intersection(circle) }.maxByOrNull { it.second.area }
            // With no shapes or no overlap, the result is an empty gid with score 0.0 rather than
            // null.
            if (intersection == null || intersection.second.area == 0.0) {
                PredictResult("", 0.0)
            } else {
                // Score is the share of the circle covered, capped at 1.0; e.g. an overlap of half
                // the circle's area gives 0.5.
                PredictResult(intersection.first, min(intersection.second.area / circle.area, 1.0))
            }
        }.onFailure {
            SdkLog.debug(TAG, "error in predict.", it)
        }.getOrNull()
    }

    companion object {
        private const val TAG = "PredictionRepository"
        private const val CIRCLE_POINT_NUM = 8
    }
}
