/*
 * Renders the input history screen from a hoisted InputHistoryUiState and reports every user
 * action through callbacks, so the caller owns all state changes. One lazy list stacks an optional
 * current-location cell, the frequent stations and then the history stations, all as the same row
 * type. Edit mode adds per-row checkboxes and a bottom delete button. The delete confirmation
 * dialog is shown only while the state flag is set, so the caller must clear that flag to close
 * it.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.iccard.dialog.CommonDialog2
import app.inputhistory.InputHistoryUiState
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData

/**
 * 入力履歴画面コンテンツ
 *
 * リスト表示と削除ボタン領域を提供します。
 * ViewModelへの直接参照を持たず、状態とコールバックを外部から受け取ります。
 */
@Composable
fun InputHistoryScreenContent(
    modifier: Modifier = Modifier,
    uiState: InputHistoryUiState,
    onItemClick: (StationData) -> Unit = {},
    onClearHistory: () -> Unit = {},
    onItemCheck: (StationData, Boolean) -> Unit = { _, _ -> },
    onDelete: () -> Unit = {},
    onConfirmDelete: () -> Unit = {},
    onDismissDialog: () -> Unit = {},
    onScrollToTop: () -> Unit = {},
) {
    val listState = rememberLazyListState()
    // ScrollToTop検知
    LaunchedEffect(listState) {
        // snapshotFlow emits the first value and then only changes, so onScrollToTop fires once on
        // launch if the list starts at the top, and again each time it returns to index 0. The
        // scroll offset is ignored, so being half scrolled into the first item still counts as at
        // the top.
        snapshotFlow { listState.firstVisibleItemIndex == 0 }
            .collect { atTop -> if (atTop) onScrollToTop() }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(R.color.v1_surface_primary)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the list the height the delete area does not use, which keeps that area
        // pinned at the bottom.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            state = listState
        ) {
            // 現在地セル（showCurrentLocation 時のみ先頭固定表示）
            if (uiState.showCurrentLocation) {
                // When this cell is shown it takes index 0, so the top check above watches this
                // cell and not the first station.
                item { CurrentLocationItem(onClick = onClearHistory, showBadge = uiState.showNewBadgeForCurrentLocation) }
            }

            // No key is given, so rows are tracked by position.
            items(uiState.oftenItems) { item ->
                StationListItem(
                    stationData = item.stationData,
                    selectable = uiState.isEditMode,
                    checked = item.isChecked,
                    onItemClick = { onItemClick(item.stationData) },
                    onItemCheck = { checked -> onItemCheck(item.stationData, checked) }
                )
            }

            items(uiState.historyItems) { item ->
                StationListItem(
                    stationData = item.stationData,
                    selectable = uiState.isEditMode,
                    checked = item.isChecked,
                    onItemClick = { onItemClick(item.stationData) },
                    onItemCheck = { checked -> onItemCheck(item.stationData, checked) }
                )
            }
        }

        // 編集モード時のみ削除ボタン表示
        if (uiState.isEditMode) {
            // The button stays disabled until at least one row is checked, per hasCheckedData.
            DeleteButtonArea(
                onDeleteClick = onDelete,
                enabled = uiState.hasCheckedData
            )
        }
    }

    // 削除確認ダイアログ
    if (uiState.showDeleteConfirmDialog) {
        // Both a dismiss request and the cancel button call onDismissDialog. Only the OK button
        // calls onConfirmDelete.
        CommonDialog2.showDialog(
            title = stringResource(R.string.deleting_regist),
            onDismissRequest = onDismissDialog,
            confirmButton = {
                DialogButton(
                    text = stringResource(R.string.deleting_dialog_button_ok),
                    onClick = onConfirmDelete
                )
            },
            dismissButton = {
                DialogButton(
                    text = stringResource(R.string.deleting_dialog_button_cancel),
                    onClick = onDismissDialog
                )
            }
        )
    }
}
