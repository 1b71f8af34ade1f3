/*
 * Estimates which POI the device is in by turning the GPS fix into an octagon whose radii equal
 * the reported accuracy and intersecting it with each POI polygon parsed from WKT. It returns the
 * gid with the largest overlap together with that overlap's share of the octagon's area. Shapes
 * that fail to parse are dropped and reported through the SDK state.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import jp.co.weltalin.android.haas.core.extension.filterNotNullValues
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.util.HaasSdkSvState
import jp.co.weltalin.android.haas.storevisit.common.util.SvPolygonStatusType
import jp.co.weltalin.android.haas.storevisit.polygon.geometry.SvGeometry
import jp.co.weltalin.android.haas.storevisit.polygon.geometry.SvPoint
import jp.co.weltalin.android.haas.storevisit.polygon.geometry.SvWktReader
import jp.co.weltalin.android.haas.storevisit.polygon.model.GpsData
import jp.co.weltalin.android.haas.storevisit.polygon.model.PoiShapeData
import jp.co.weltalin.android.haas.storevisit.polygon.model.PredictResult
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

internal class PredictionRepository(private val state: HaasSdkSvState) {

    private fun createCirclePolygon(data: GpsData): SvGeometry {
        val center = SvPoint(data.lng, data.lat)
        // Accuracy in metres becomes degrees: multiplying by 0.001 gives km, which is divided by
        // km per degree of longitude (111.32·cos lat) here and of latitude (110.574) below.
        // Example: 100 m at latitude 35 gives about 0.001097 and 0.000904.
        val accuracyRad = ((data.accuracy * 0.001) / (abs(cos(center.y * PI / 180.0)) * 111.32))
        val accuracyTheta = ((data.accuracy * 0.001) / 110.574)
        // 終点を始点と同じ位置にしてポリゴンを閉じる
        val points =
            (0..CIRCLE_POINT_NUM).asSequence().map { it.toDouble() / CIRCLE_POINT_NUM }
                .map { it * (2.0 * PI) }.map { rad ->
                    val x = center.x + accuracyRad * cos(rad)
                    val y = center.y + accuracyTheta * sin(rad)
                    SvPoint(x, y)
                }.map { point -> "%.6f".format(point.x) + " " + "%.6f".format(point.y) }
                .joinToString(",")
        // With CIRCLE_POINT_NUM at 8, the range 0..8 yields nine vertices, and the last equals the
        // first, which closes the ring.
        return SvWktReader.read("POLYGON((${points}))")
    }

    fun predict(gps: GpsData, poiShapeData: List<PoiShapeData>): PredictResult? {
        // 各ポリゴンデータをWKTに変換
        val shapes = poiShapeData.associate { it.gid to runCatching { SvWktReader.read(it.shape) }.getOrNull() }
            .filterNotNullValues()
        // Fewer parsed shapes than inputs sets the status once per call.
        if (shapes.size < poiShapeData.size) state.changeStatus(SvPolygonStatusType.EventInvalidWKT)
        // No shapes or a largest overlap of zero gives PredictResult("", 0.0), and a geometry
        // exception gives null.
        return runCatching {
            // 現在地から生成した点の円ポリゴンを生成
            val center = createCirclePolygon(gps)
            // 円ポリゴンと重なってるポリゴンの面積を取得
            val overlappingAreaList =
                shapes.mapValues { (_, shape) -> shape.intersection(center).area }
            // 最大面積の地点の重なり割合を取得（最大1.0）
            overlappingAreaList.entries.maxByOrNull { it.value }.takeIf { it?.value != 0.0 }
                ?.let { PredictResult(it.key, (it.value / center.area).coerceAtMost(1.0)) }
                ?: PredictResult("", 0.0)
        }.onFailure {
            SdkLog.debug(TAG, "error in predict.", it)
        }.getOrNull()
    }

    companion object {
        private const val TAG = "PredictionRepository"
        private const val CIRCLE_POINT_NUM = 8
    }
}
