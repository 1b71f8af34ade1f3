package timetable

import android.widget.FrameLayout
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment

/**
 * The base of TimeTableDetailFragment's timetable views: the live train and bus locations are
 * handed in through TimeTableCallback, then refresh redraws the rows with them.
 */
abstract class RefreshableTimetableView(val fragment: TimeTableDetailFragment) :
    FrameLayout(fragment.requireContext()), TimeTableHelper.TimeTableCallback {

    /** Redraws the rows with the locations handed in last. */
    abstract fun refresh()
}
