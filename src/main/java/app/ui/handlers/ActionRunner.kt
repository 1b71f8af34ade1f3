/*
 * Bundles several unrelated actions behind one no-argument function, picked by kind; the target's
 * type must match the kind, or the cast throws ClassCastException.
 */
package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import app.api.client.ServiceFactory
import okhttp3.Call
import jp.co.weltalin.android.apps.transit.api.KeepItem
import jp.co.weltalin.android.apps.transit.ui.activity.setting.HistoryEditActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTabOverwriteLambda
import kotlinx.coroutines.launch

class ActionRunner(val target: Any, val kind: Int) : Function0<Any?> {
    operator override fun invoke(): Any? = when (kind) {
        0 -> (target as VoiceScreen2).startListening(RevealConsumer())
        1 -> target as String
        2 -> {
            val state = (target as HistoryEditActivity).getViewModel().uiState
            // A copy with showCurrentLocation set is assigned back rather than mutated, so
            // observers of uiState see a new value.
            state.value = state.value.copy(showCurrentLocation = true)
            Unit
        }
        3 -> (target as Call).cancel()
        4 -> {
            val fragment = target as TimeTableTabFragment
            // view is null before onCreateView and after onDestroyView, when reading
            // viewLifecycleOwner would throw, so the launch is skipped then.
            if (fragment.view != null) {
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = TimeTableTabOverwriteLambda(fragment, null))
            }
            Unit
        }
        else -> (target as KeepItem).createService(KeepItem.KeepItemService::class.java, refreshOnAuthFailure = true, addErrorInterceptor = false, baseUrl = "")
    }
}
