package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel
import app.transit.list.TimeTableMemoAdapter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemoListFavoriteObserver(private val state: TimetableTopBaseViewModel.LoadStatus, private val fragment: TimeTableMemoListFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A failed response leaves the observer attached, so a later success still logs.
        val isSuccess = p1 as Boolean
        if (!isSuccess) {
            return
        }
        // Runs on the main thread while the view lives (cancelled with it). After one second it
        // reads the adapter's ids at that moment, not at response time.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(1000L)
            (fragment.adapter as? TimeTableMemoAdapter)?.let {
                // For example, values "5" and "9" give "5,9". An empty map logs blc_mdl 0 and no
                // blc_mdci.
                val trainStr = it.trainCorporationIds.values.toList().joinToString(",")
                val params = hashMapOf<String, String>()
                if (trainStr.isEmpty()) {
                    params["blc_mdl"] = "0"
                } else {
                    params["blc_mdl"] = "1"
                    params["blc_mdci"] = trainStr
                }
                fragment.customLogger.logView(params, null)
            }
        }
        // Stop observing after the first successful response.
        (state as TimetableTopBaseViewModel.LoadStatus.Loading).onResponseLocationBus.removeObservers(fragment.viewLifecycleOwner)
    }
}
