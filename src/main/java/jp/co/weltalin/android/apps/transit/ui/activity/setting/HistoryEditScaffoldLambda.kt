/*
 * Sets up the history-edit screen as a full-size Scaffold. It collects the view model's uiState
 * and passes that state, with the activity, into the top bar and content composables.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

class HistoryEditScaffoldLambda(@JvmField val activity: HistoryEditActivity) {

    @Composable
    operator fun invoke() {
        // Collection pauses while the lifecycle is below STARTED, so the state stops updating when
        // the screen is in the background.
        val state = activity.viewModel.uiState.collectAsStateWithLifecycle()
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = { HistoryEditTopBar(activity)() },
            content = { paddingValues -> HistoryEditContentLambda(activity, state)(paddingValues) }
        )
    }
}
