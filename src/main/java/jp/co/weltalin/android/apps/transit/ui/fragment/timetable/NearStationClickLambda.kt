/*
 * Reacts to location-based station lookups on the timetable top screen and logs which corporations
 * appear in the results. NearStationClickLambda sets the adapter's loading row and the fragment's
 * loading indicator for each LocationState, and on data fills adapter.itemMap and attaches
 * observers that update single rows. NearStationLogLambda waits one second, then sends an event
 * listing the distinct corporation ids the adapter holds.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.adapter.TimetableTopStationAdapter
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TrainMelriBexViewModel.LocationState
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.dialogs.DialogHelper
import kotlinx.coroutines.delay

internal class NearStationClickLambda(
    private val adapter: TimetableTopStationAdapter,
    private val fragment: TimeTableTopFragment
) {
    operator fun invoke(state: LocationState) {
        when (state) {
            LocationState.LocationLoading -> {
                adapter.loading = true
                // Row 0 is redrawn so it reflects the loading flag.
                adapter.notifyItemChanged(0)
                fragment.showLoading()
            }
            is LocationState.LocationData2 -> {
                var homeDepartureList = state.liveDataList.mapNotNull { it.value }
                adapter.itemMap.run {
                    homeDepartureList.forEach {
                        // Keys are positions in the list with null values dropped.
                        put(homeDepartureList.indexOf(it), it)
                    }
                }
                state.liveDataList.forEachIndexed { i, data ->
                    if (data.hasObservers().not()) {
                        data.observe(
                            fragment.viewLifecycleOwner,
                            TimeTableTopFragment.FunctionObserver(
                                StationAdapterItemUpdater(adapter, i)
                            )
                        )
                    }
                }
                state.onResponseLocationTrain.observe(
                    fragment.viewLifecycleOwner,
                    TimeTableTopFragment.FunctionObserver(
                            TimeTableTopStationObserver(state, fragment, adapter)
                    )
                )
            }
            // On failure the rows are cleared too, unlike the idle case, which keeps them and
            // shows an error dialog.
            LocationState.LocationFailure -> {
                adapter.loading = false
                adapter.notifyItemChanged(0)
                adapter.clearItems()
                fragment.hideLoading()
            }
            LocationState.LocationIdle -> {
                adapter.loading = false
                adapter.notifyItemChanged(0)
                fragment.hideLoading()
                DialogHelper.showErrorTitleDialog(
                    fragment.activity,
                    ResourceTimeUtils.getStringRes(R.string.err_msg_cant_get_timetable)
                )
            }
        }
    }

}

internal class NearStationLogLambda(
    private val adapter: TimetableTopStationAdapter,
    private val fragment: TimeTableTopFragment
) {
    suspend operator fun invoke() {
        // Give the near station rows a moment to load before sending the log
        delay(1000L)
        // Example: corporationIds values a, a and b give "a,b".
        val ids = adapter.corporationIds.values.distinct().joinToString(",")
        val params = HashMap<String, String>()
        // An empty id string logs is_rtmd as 0 with no ci_rtmd key.
        if (ids.isEmpty()) {
            params["is_rtmd"] = "0"
        } else {
            params["is_rtmd"] = "1"
            params["ci_rtmd"] = ids
        }
        fragment.logger?.logEvent("st_rtmd", params)
    }
}
