package timetable

import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment
import java.util.HashMap

/**
 * A timetable view of [TimeTableDetailFragment] (its adapter): fed the live bus positions of the
 * trips in its rows, then refreshed to show them.
 */
abstract class RefreshableTimetableView(val fragment: TimeTableDetailFragment) : LinearLayout(fragment.requireContext()) {

    abstract fun onBusUpdated(busLocations: HashMap<String, LocationBusData.Location.Entities>?)

    /** Redraws the rows with the positions fed in last. */
    fun refresh() {
        invalidate()
    }
}
