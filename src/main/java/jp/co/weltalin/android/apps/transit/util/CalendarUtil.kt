package jp.co.weltalin.android.apps.transit.util

import java.util.Calendar

object CalendarUtil {

    /** Date and time patterns of the API and of deep links; each value is all digits. */
    enum class CalendarFormat(val pattern: String) {
        YyyyMMdd("yyyyMMdd"),
        HHmm("HHmm"),
    }

    /**
     * Sets the hour of a timetable time. Timetable hours run past 23 (25 is 01:00 of the next
     * day), which the lenient calendar rolls into the next day.
     */
    @JvmStatic
    fun setHour(hour: Int, calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
    }
}
