/*
 * Classifies one route match into boolean flags for floor agreement, arrival, goal, off-route,
 * deviation and nearness to the current position. evaluate clears every flag before deciding, so
 * it can run again after floorId changes. The init block calls it after all property initializers,
 * so the false defaults do not overwrite its results. On reaching the goal, location is moved onto
 * the matched point.
 */
package qualavio

import android.location.Location
import com.mapbox.geojson.Point
import jp.co.weltalin.android.walk.navi.entity.NaviCoordinates
import jp.co.weltalin.android.walk.navi.entity.NaviLocation
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchResult

/**
 * ルートマッチ結果をもとにした判定状態を保持する。
 */
class RouteMatchState(
    // マッチ結果を格納
    val matchResult : NKRouteMatchResult,
    // セクション結果を格納
    val sectionData : NKSectionData,
    // 現在座標を格納
    val currentCoordinates : NaviCoordinates,
    // 現在フロアを格納
    floorId : Int?
) {
    // マッチ地点を格納
    val matchPoint: com.mapbox.geojson.Point? = matchResult.matchLatlng?.let {
        Point.fromLngLat(it.longitude, it.latitude)
    }

    /**
     * Starts as the match's source location. evaluate replaces it only when atGoal is set.
     */
    var location: NaviLocation = matchResult.srcLocation

    // フロア条件を満たしたか
    var floorMatched: Boolean = false

    // ステータスが 0・6・8 のいずれかか
    var arrived:Boolean = false

    // ステータスが 0・6 か（判定時に location をマッチ地点へ補正する）
    var atGoal: Boolean = false

    // ステータスが 2 か
    var offRoute: Boolean = false

    // 現在フロアが区間のフロアと一致しないか
    var floorMismatch: Boolean = false

    // マッチ精度種別が 1 以外か
    var notAccurate: Boolean = false

    // マッチ距離が 50 以上か
    var deviated: Boolean = false

    // マッチ元位置と現在座標の距離が 30 以内か
    var nearRoute: Boolean = false

    // 目標までの距離を保持
    val distanceToGoal: Double = matchResult.distanceForGoal

    var floorId: Int? = floorId

    fun evaluate() {
        // 判定結果を初期化
        floorMatched = false
        arrived = false
        atGoal = false
        offRoute = false
        floorMismatch = false
        notAccurate = false
        deviated = false
        nearRoute = false

        // フロアの判定処理
        if (matchResult.accuracyKind == 1) {
            if (sectionData.isIndoor()) {
                // Indoors, a known floor must equal the section's start or end floor level, and a
                // null floorId counts as a match. Example: with from level 2, to level 3 and
                // floorId 4, floorMismatch is set.
                if (floorId != null && floorId != sectionData.fromLandmark.indoorIdFloorLevel) {
                    if (floorId != null && floorId == sectionData.toLandmark.indoorIdFloorLevel) {
                        floorMatched = true
                    } else {
                        floorMismatch = true
                    }
                } else {
                    floorMatched = true
                }
            } else {
                // Outdoors, any known floor is a mismatch, and only a null floorId matches.
                if (floorId != null) {
                    floorMismatch = true
                } else {
                    floorMatched = true
                }
            }
        } else {
            notAccurate = true
        }

        // ステータス・距離の判定処理
        if (floorMatched) {
            // Statuses other than 0, 2, 6 and 8 set no flag here.
            when (matchResult.status) {
                0, 6-> {
                    arrived = true
                    atGoal = true
                }
                2 -> {
                    offRoute = true
                }
                8 -> {
                    arrived = true
                }
            }

            // The distance flags are decided independently of the status above.
            if (matchResult.distance >= 50) {
                deviated = true
            }

            val results = FloatArray(3)
            // Writes the distance in meters into results[0]. The source location and the current
            // coordinates within 30 m count as near.
            Location.distanceBetween(matchResult.srcLocation.lat, matchResult.srcLocation.lng,
                currentCoordinates.lat, currentCoordinates.lng, results);
            if (results[0] <= 30) {
                nearRoute = true
            }
        }

        // 位置をマッチ地点へ補正
        if (atGoal) {
            // Without a matched point, location stays the source location even at the goal.
            matchPoint?.also {
                location = location.copy(it.latitude(), it.longitude())
            }
        }
    }

    init {
        evaluate()
    }
}
