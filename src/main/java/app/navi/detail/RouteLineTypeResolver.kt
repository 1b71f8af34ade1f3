/*
 * Picks one line-type code from two adjacent edges and records it in the given WeightedNamesList.
 * The current edge's traffic takes priority, and the previous edge's traffic is the fallback. For
 * each edge, the checks run in a fixed order: bus type, then traffic equal to 128, then any other
 * non-null traffic.
 */
package app.navi.detail

import app.ads.measurement.WeightedNamesList
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils

/**
 * 経路路線種別判定ロジック。
 * 乗車・降車のエッジ種別を判定し、データキー "linesr" の値を返す。
 */
object RouteLineTypeResolver {
    /**
     * 路線種別を判定し、データキー "linesr" の値を返す。
     * 判定できた値は [ultParamStore] に追加される。
     *
     * @param previous 前のエッジ（降車判定に使用）
     * @param current 現在のエッジ（乗車判定に使用）
     * @param ultParamStore ULTパラメータ格納先
     * @return 判定結果の路線種別文字列。判定できなければ null
     */
    fun resolveLineType(
        previous: Feature.RouteInfo.Edge?,
        current: Feature.RouteInfo.Edge?,
        ultParamStore: WeightedNamesList
    ): String? {
        val lineType: String

        // The previous edge is checked only when current, its property or its traffic is null. Any
        // non-null current traffic matches one of the first three branches.
        if (current?.property?.let { NaviRouteUtils.isBusType(it.traffic) } == true) {
            lineType = "dptbus"
        } else if (current?.property?.traffic == 128) {
            lineType = "dptrnm"
        } else if (current?.property?.traffic != null) {
            lineType = "dptrst"
        } else if (previous?.property?.let { NaviRouteUtils.isBusType(it.traffic) } == true) {
            lineType = "arvbus"
        } else if (previous?.property?.traffic == 128) {
            lineType = "arvnm"
        } else if (previous?.property?.traffic != null) {
            lineType = "arvlst"
        } else {
            // When neither edge has traffic, nothing is added to ultParamStore.
            return null
        }

        // Stored under "linesr" as a one-element name array, paired with a one-element int array
        // holding 0.
        ultParamStore.add("linesr", arrayOf(lineType), intArrayOf(0))
        return lineType
    }
}
