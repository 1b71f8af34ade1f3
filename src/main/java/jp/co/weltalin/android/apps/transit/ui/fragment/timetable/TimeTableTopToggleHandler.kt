/*
 * Handles the expand toggle of one station card on the top screen. The feature's position in the
 * search results selects its adapter, and its station id keys the view model's pending requests.
 * Checking disables and cancels those pending updates. If any existed, it also toggles the card
 * and detaches their observers. Unchecking asks the view model to open the expanded view and
 * passes each emitted value to the card while the view lives.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import androidx.lifecycle.lifecycleScope
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.ui.adapter.TimetableTopStationAdapter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TimeTableTopToggleHandler(private val fragment: TimeTableTopFragment, private val feature: Feature, private val searchData: PoiSearchData, private val adapters: ArrayList<TimetableTopStationAdapter>) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val isChecked = p1 as Boolean
        // A null feature list or a missing station id ends the call with no change.
        val index = searchData.features?.indexOf(feature) ?: return
        val topAdapter = adapters[index]
        val id = feature.transitSearchInfo?.detail?.stationId ?: return

        if (isChecked) {
            // Stop the pending updates of this station and detach their observers.
            val liveDataList = fragment.viewModel.pendingRequests[id]?.let { requests ->
                requests.forEach {
                    val timetableUpdateData = it.timetableUpdateData
                    timetableUpdateData.shouldUpdate = false
                    timetableUpdateData.job?.cancel()
                }
                requests.map { it.mutableLiveData }
            }
            // With no pending entry for this id, nothing changes, not even the card's expanded
            // state.
            if (liveDataList != null) {
                topAdapter.toggleExpanded()
                liveDataList.forEach { it.removeObservers(fragment.viewLifecycleOwner) }
            }
        } else {
            fragment.viewModel.openExpanded(id)
                .onEach { NearStationClickLambda(topAdapter, fragment)(it) }
                .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
        }
    }
}
