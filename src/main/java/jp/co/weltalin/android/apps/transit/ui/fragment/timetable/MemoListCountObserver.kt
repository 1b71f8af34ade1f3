package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.ui.viewmodel.TimetableTopBaseViewModel
import app.transit.list.TimeTableMemoAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemoListCountObserver(private val state: TimetableTopBaseViewModel.LoadStatus, private val fragment: TimeTableMemoListFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val isSuccess = p1 as Boolean
        // A failed response leaves the observer attached, so a later success still logs.
        if (!isSuccess) {
            return
        }
        // This scope is not tied to the view. After one second it reads the adapter's ids at that
        // moment, not at response time.
        CoroutineScope(Dispatchers.Default).launch {
            delay(1000L)
            (fragment.adapter as? TimeTableMemoAdapter)?.let {
                // For example, values "12" and "34" give "12,34". An empty map logs rt_mdl 0 and
                // no rt_md_ci.
                val busStr = it.busCorporationIds.values.toList().joinToString(",")
                val params = hashMapOf<String, String>()
                if (busStr.isEmpty()) {
                    params["rt_mdl"] = "0"
                } else {
                    params["rt_mdl"] = "1"
                    params["rt_md_ci"] = busStr
                }
                fragment.customLogger.logView(params, null)
            }
        }
        // Stop observing after the first successful response.
        (state as TimetableTopBaseViewModel.LoadStatus.Loading).onResponseLocationTrain.removeObservers(fragment.viewLifecycleOwner)
    }
}
