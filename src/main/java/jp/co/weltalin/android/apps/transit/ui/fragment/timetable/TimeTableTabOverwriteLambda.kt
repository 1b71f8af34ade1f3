package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

/**
 * Forwards to overwriteMyTimetable and adds no other step.
 */
suspend inline fun TimeTableTabFragment.overwriteMyTimetableLambda() {
    overwriteMyTimetable()
}
