package androidx.window.area

import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableStationListFragment

/**
 * Posted when the timetable's vehicle position is shown: once the update interval has passed, the
 * position icons are cleared. Kind 1 is the only one the list hands in.
 */
class d(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        (target as TimeTableStationListFragment).clearPositionAnimations()
    }
}
