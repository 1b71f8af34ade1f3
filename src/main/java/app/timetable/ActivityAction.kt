/*
 * Runs an action picked by kind on an untyped target: 0 builds a DirectArrival service, 1 returns
 * the DiaAdjustActivity's diaMaps, and any other value closes the history delete dialog and starts
 * deletion.
 */
package app.timetable

import app.api.client.ServiceFactory
import app.inputhistory.InputHistoryUiState
import androidx.lifecycle.viewModelScope
import jp.co.weltalin.android.apps.transit.api.timetable.DirectArrival
import jp.co.weltalin.android.apps.transit.ui.activity.DiaAdjustActivity
import jp.co.weltalin.android.apps.transit.ui.activity.setting.HistoryEditActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.input.DeleteHistoryCoroutine
import kotlinx.coroutines.launch

class ActivityAction(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // The target must have the type its kind expects, or the cast throws ClassCastException.
        return when (kind) {
            0 -> (target as DirectArrival).createService(DirectArrival.DirectArrivalService::class.java, baseUrl = "")
            1 -> (target as DiaAdjustActivity).diaMaps
            else -> {
                val activity = target as HistoryEditActivity
                val uiState = activity.viewModel.uiState
                uiState.value = uiState.value.copy(showDeleteConfirmDialog = false)
                val viewModel = activity.viewModel
                // Deletion runs in the view model's scope, so it can still be running after invoke
                // returns Unit.
                viewModel.viewModelScope.launch { DeleteHistoryCoroutine(viewModel, activity).run() }
                Unit
            }
        }
    }
}
