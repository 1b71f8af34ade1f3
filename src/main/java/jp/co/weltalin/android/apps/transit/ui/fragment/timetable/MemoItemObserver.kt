/*
 * Puts each timetable update this observer receives into the memo adapter's position-to-item map
 * and redraws that row. An update already in the map keeps its position. A new one goes to the
 * index of this observer's LiveData in the loading list.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import app.transit.list.TimeTableMemoAdapter
import androidx.lifecycle.LiveData
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel

class MemoItemObserver(
    private val memoListSource: TimetableTopBaseViewModel.LoadStatus,
    private val memoLiveData: LiveData<*>,
    private val fragment: TimeTableMemoListFragment
) : (Any?) -> Unit {

    override fun invoke(memoItem: Any?) {
        val item = memoItem as TimetableTopBaseViewModel.TimetableUpdateData

        // The index is where memoLiveData sits in the Loading list, which ties each observed
        // LiveData to one adapter row.
        val i = (memoListSource as TimetableTopBaseViewModel.LoadStatus.Loading).liveDataList.indexOfFirst { it.mutableLiveData == memoLiveData }
        val adapter = fragment.adapter as TimeTableMemoAdapter
        val map = adapter.itemMap
        // Matching by value lets an item that is already shown keep its existing row instead of
        // moving to index i.
        if (map.containsValue(item)) {
            val position = map.entries.find { it.value == item }?.key
            if (position != null) {
                map[position] = item
                adapter.notifyItemChanged(position)
            }
        } else {
            map[i] = item
            adapter.notifyItemChanged(i)
        }
    }
}
