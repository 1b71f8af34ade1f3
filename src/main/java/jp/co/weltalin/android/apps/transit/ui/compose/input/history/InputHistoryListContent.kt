package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.inputhistory.InputHistoryUiState
import jp.co.weltalin.android.apps.transit.api.data.StationData

/**
 * Fills the input history LazyColumn with its headers and items.
 */
class InputHistoryListContent(
    val state: InputHistoryUiState,
    val onClearHistory: () -> Unit,
    val onItemClick: (StationData) -> Unit,
    val onFavoriteChange: (StationData, Boolean) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * The opt-in is required for stickyHeader.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(p0: LazyListScope) {
        with(p0) {
            // The select-all header depends only on showCurrentLocation, not on whether any items
            // exist.
            if (state.showCurrentLocation) {
                item {
                    SelectAllHeaderItem(
                        state = state,
                        onClearHistory = onClearHistory
                    )
                }
            }

            // Often and History sections
            val oftenItems = state.oftenItems
            val historyItems = state.historyItems

            // The history header is shown when there are often items or the current location is shown
            val hasData = oftenItems.isNotEmpty() || state.showCurrentLocation

            if (oftenItems.isNotEmpty()) {
                // Add "First" item if currentLocation exists
                if (state.showCurrentLocation) {
                    // The First item appears only when there are often items and the current
                    // location is also shown.
                    item {
                        InputHistoryComposables.FirstItemComposable()
                    }
                }

                // Add "Often" header
                stickyHeader {
                    InputHistoryComposables.OftenHeaderComposable()
                }

                // Add often items
                items(oftenItems) { item ->
                    OftenItemContent(item, state, onItemClick, onFavoriteChange)
                }
            }

            // hasData ignores historyItems. With no often items and no current location, history
            // items appear without the Second item or History header.
            if (hasData) {
                // Add "Second" item and "History" header (always shown when hasData)
                item {
                    InputHistoryComposables.SecondItemComposable()
                }

                stickyHeader {
                    InputHistoryComposables.HistoryHeaderComposable()
                }
            }

            // An empty history adds the Third item instead, even when hasData is false, so the
            // list always has at least one entry.
            if (historyItems.isNotEmpty()) {
                // Add history items
                items(historyItems) { item ->
                    HistoryItemContent(item, state, onItemClick, onFavoriteChange)
                }
            } else {
                // Only add "Third" item if there are no history items
                item {
                    InputHistoryComposables.ThirdItemComposable()
                }
            }
        }
    }
}
