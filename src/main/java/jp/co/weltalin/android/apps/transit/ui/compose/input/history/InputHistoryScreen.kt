package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import androidx.compose.runtime.Composable
import app.inputhistory.InputHistoryUiState
import jp.co.weltalin.android.apps.transit.api.data.StationData

/**
 * 入力履歴画面
 *
 * The input screen's history list: a tap on a station goes to onItemClick (the station chosen), its
 * check box to onStationClick, the current-location row to onCurrentLocationClick. The screen holds
 * no search field or cancel button of its own, so onSearchTextChanged and onCancelClick are not
 * called from here.
 */
@Composable
fun InputHistoryScreen(
    uiState: InputHistoryUiState,
    onSearchTextChanged: (String) -> Unit,
    onCancelClick: () -> Unit,
    onStationClick: (StationData, Boolean) -> Unit,
    onItemClick: (StationData) -> Unit,
    onCurrentLocationClick: () -> Unit,
) {
    InputHistoryScreenContent(
        uiState = uiState,
        onItemClick = onItemClick,
        onClearHistory = onCurrentLocationClick,
        onItemCheck = onStationClick,
    )
}
