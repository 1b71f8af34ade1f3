package jp.co.weltalin.android.apps.transit.keep

import java.io.Serializable

/**
 * タクシー経路の所要時間(分)、距離(m)、出発日時(yyyyMMddHHmm)。NaviFragment keeps it across
 * recreation.
 */
data class TaxiViewData(
    val time: Double,
    val distance: Double?,
    val departureDateTime: Long?,
) : Serializable
