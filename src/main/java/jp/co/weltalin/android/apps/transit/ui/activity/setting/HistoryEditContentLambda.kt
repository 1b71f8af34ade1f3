/*
 * Builds the body of the history-edit scaffold. It reads the current InputHistoryUiState and
 * passes it to InputHistoryScreenContent together with six callbacks bound to the
 * HistoryEditActivity. HistoryEditScaffoldLambda creates this with the state it collected and
 * calls it with the scaffold's inner padding.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.work.impl.utils.StationDataHandler
import app.ui.handlers.ActionRunner
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.compose.input.history.InputHistoryScreenContent
import app.inputhistory.InputHistoryUiState
import app.timetable.ActivityAction
import app.timetable.BusstopAction

class HistoryEditContentLambda(
    @JvmField val activity: HistoryEditActivity,
    @JvmField val uiState: State<InputHistoryUiState>
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The padding comes from the Scaffold, so the content starts below the top bar instead of
        // under it.
        val modifier = Modifier.fillMaxSize().padding(paddingValues)
        // Reading value here subscribes this composable to the State, so each new uiState
        // recomposes the screen.
        val value = uiState.value
        // Callbacks are kept across recompositions as long as the activity stays the same
        val handler = remember(activity) { StationDataHandler(activity, 1) as (StationData) -> Unit }
        val callback = remember(activity) { HistoryEditStartAction(activity) as () -> Unit }
        val itemCallback = remember(activity) { HistoryEditItemCallback(activity) }
        val actionRunner = remember(activity) { ActionRunner(activity, 2) as () -> Unit }
        val activityAction = remember(activity) { ActivityAction(activity, 2) as () -> Unit }
        val busstopAction = remember(activity) { BusstopAction(activity, 1) as () -> Unit }
        // The arguments are positional, so their order must match InputHistoryScreenContent's
        // parameter list. Swapping two callbacks of the same function type would still compile.
        InputHistoryScreenContent(
            modifier,
            value,
            handler,
            callback,
            itemCallback,
            actionRunner,
            activityAction,
            busstopAction
        )
    }
}
