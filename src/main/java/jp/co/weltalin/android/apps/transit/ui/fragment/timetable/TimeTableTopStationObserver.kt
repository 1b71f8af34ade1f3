/*
 * Waits for the top screen's train location response. On the first success it starts
 * nearby-station logging on a background dispatcher, then unregisters that response's observers so
 * the logging runs once.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.ui.adapter.TimetableTopStationAdapter
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TrainMelriBexViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TimeTableTopStationObserver(private val state: TrainMelriBexViewModel.LocationState, private val fragment: TimeTableTopFragment, private val adapter: TimetableTopStationAdapter) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val isSuccess = p1 as Boolean
        if (!isSuccess) {
            return
        }
        // This standalone scope is not tied to the view lifecycle, so the logging keeps running
        // after the view is destroyed.
        CoroutineScope(Dispatchers.Default).launch { NearStationLogLambda(adapter, fragment)() }
        // Stop observing after the first successful response.
        (state as TrainMelriBexViewModel.LocationState.LocationData2).onResponseLocationTrain.removeObservers(fragment.viewLifecycleOwner)
    }
}
