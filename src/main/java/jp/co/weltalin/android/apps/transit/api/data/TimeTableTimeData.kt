package jp.co.weltalin.android.apps.transit.api.data

/**
 * A time picked on a timetable view: its hour and minute, -1 for none.
 */
class TimeTableTimeData(
    @JvmField
    var hour: Int,
    @JvmField
    var minute: Int
)
