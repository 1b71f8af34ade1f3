package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel
import app.transit.list.TimeTableMemoAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemoListFavoriteObserver(private val state: TimetableTopBaseViewModel.LoadStatus, private val fragment: TimeTableMemoListFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A failed response leaves the observer attached, so a later success still logs.
        val isSuccess = p1 as Boolean
        if (!isSuccess) {
            return
        }
        // This scope is not tied to the view. After one second it reads the adapter's ids at that
        // moment.
        CoroutineScope(Dispatchers.Default).launch {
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
