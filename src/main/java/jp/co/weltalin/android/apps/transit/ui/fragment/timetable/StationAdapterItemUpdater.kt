/*
 * Observer callback that stores one station slot's timetable update in the adapter's item map and
 * redraws its row.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.ui.adapter.TimetableTopStationAdapter
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel

class StationAdapterItemUpdater(private val adapter: TimetableTopStationAdapter, private val position: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val timetableUpdateData = p1 as TimetableTopBaseViewModel.TimetableUpdateData
        adapter.itemMap[position] = timetableUpdateData
        // Rows are offset by one from map keys, so an update at position 2 redraws row 3.
        adapter.notifyItemChanged(position + 1)
    }
}
