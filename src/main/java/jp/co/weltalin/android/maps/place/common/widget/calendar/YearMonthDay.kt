package jp.co.weltalin.android.maps.place.common.widget.calendar

/** A day of the calendar: [month] counts from 0 (January) as in [java.util.Calendar]. */
data class YearMonthDay(val year: Int, val month: Int, val day: Int)
