/*
 * Sorts a calendar day into holiday, weekday, Sunday or Saturday.
 */
package jp.co.weltalin.android.maps.place.common.widget.calendar

/**
 * 日の種別
 */
enum class DayType {
    Holiday,
    Weekday,
    Sunday,
    Saturday
}
