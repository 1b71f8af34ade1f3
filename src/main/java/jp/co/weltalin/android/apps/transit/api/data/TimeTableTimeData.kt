package jp.co.weltalin.android.apps.transit.api.data

/**
 * A time picked on a timetable: the hour and minute the timetable views select and pass on.
 */
data class TimeTableTimeData(val hour: Int, var minute: Int)
