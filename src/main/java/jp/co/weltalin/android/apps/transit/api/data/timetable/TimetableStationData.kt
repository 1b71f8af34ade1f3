package jp.co.weltalin.android.apps.transit.api.data.timetable

import jp.co.weltalin.android.apps.transit.api.data.TimeTableData

/**
 * 駅・バス停時刻表 API のレスポンス。
 */
data class TimetableStationData(
    @JvmField
    val resultInfo: ResultInfo? = null,
    @JvmField
    val timetable: TimeTableData? = null
)
