package jp.co.weltalin.android.apps.transit.ui.fragment.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.co.weltalin.android.apps.transit.ui.compose.input.history.InputHistoryScreen

/**
 * Bridges [InputHistoryFragment] to the Compose-based [InputHistoryScreen].
 */
class InputHistoryScreenContent(
        private val fragment: InputHistoryFragment
) {
        /**
         * Station checks go through a StationSelectHandler, a tap on a station through an
         * ItemClickCoroutine (the station chosen); every other callback forwards straight to the
         * fragment.
         */
        @Composable
        fun Content() {
                // Collecting with the lifecycle stops updates while the lifecycle is below
                // STARTED, so the screen does not recompose in the background.
                val uiState by fragment.viewModel.uiState.collectAsStateWithLifecycle()
                InputHistoryScreen(
                        uiState = uiState,
                        onSearchTextChanged = { fragment.onSearchTextChanged(it) },
                        onCancelClick = { fragment.onCancelClick() },
                        onStationClick = StationSelectHandler(fragment),
                        onItemClick = { ItemClickCoroutine(it, fragment.viewModel).run() },
                        onCurrentLocationClick = { fragment.onCurrentLocationClick() },
                )
        }
}
