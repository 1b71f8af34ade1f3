/*
 * Lists the routes by which the timetable memo prompt was shown, each carrying a fixed string
 * value.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

/**
 * 時刻表メモの訴求を表示した導線
 */
enum class TimeTableMemoAppealFromType(val value: String) {
    FIRST("first"),
    UPLOAD("upload"),
    EDIT("edit"), // 編集時
    ADD_TIMETABLE("addtt"),
}
