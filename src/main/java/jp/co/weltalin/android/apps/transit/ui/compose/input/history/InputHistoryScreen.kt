package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.inputhistory.InputHistoryUiState
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData

/**
 * Input history page of the input screen: a search field with a cancel button above the history
 * list, whose current-location row and check boxes go to the given callbacks.
 */
@Composable
fun InputHistoryScreen(
    uiState: InputHistoryUiState,
    onSearchTextChanged: (String) -> Unit,
    onCancelClick: () -> Unit,
    onStationClick: (StationData, Boolean) -> Unit,
    onCurrentLocationClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    var text by remember { mutableStateOf("") }
    Column(modifier = modifier.fillMaxSize()) {
        Row {
            TextField(
                value = text,
                onValueChange = {
                    text = it
                    onSearchTextChanged(it)
                },
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = onCancelClick) {
                Text(stringResource(R.string.button_cancel))
            }
        }
        InputHistoryScreenContent(
            uiState = uiState,
            onClearHistory = onCurrentLocationClick,
            onItemCheck = onStationClick,
        )
    }
}
