/*
 * Supplies the slot content for the input-history lazy list and four preview screens built from
 * fixed data. The five vals are lambdas with a LazyItemScope receiver, which is the shape
 * LazyListScope.item takes for its content. Two of them draw a SectionDivider, two draw a
 * SectionHeader, and one draws NoHistoryItem. Each preview function builds one InputHistoryUiState
 * by hand and passes it to InputHistoryScreenContent. The previews vary the three display flags
 * and whether the favorite, history and search-history lists are filled or empty.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.core.motion.utils.a_2
import app.inputhistory.InputHistoryUiState
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData

object InputHistoryComposables {
    /**
     * FirstItemComposable and SecondItemComposable have the same body, a single SectionDivider,
     * but are kept as separate values.
     */
    val FirstItemComposable: @Composable LazyItemScope.() -> Unit = { SectionDivider() }
    /**
     * The header text is looked up with stringResource while composing, so it follows the current
     * resource configuration rather than being fixed when the object is created.
     */
    val OftenHeaderComposable: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(R.string.input_search_history_often))
    }
    val SecondItemComposable: @Composable LazyItemScope.() -> Unit = { SectionDivider() }
    val HistoryHeaderComposable: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(R.string.input_search_history))
    }
    /**
     * This item renders only NoHistoryItem and receives no state, so it does not itself check
     * whether the history list is empty.
     */
    val ThirdItemComposable: @Composable LazyItemScope.() -> Unit = { NoHistoryItem() }

    /**
     * Fills both lists, with five favorites and fifteen history entries, while displayNoHistory
     * and displayTab are true. The flags are set independently of the lists, so this state shows
     * those flags together with populated data.
     */
    @Composable
    fun PreviewWithStationsComposable() {
        InputHistoryScreenContent(
            state = InputHistoryUiState(
                displayFavoriteExist = false,
                displayNoHistory = true,
                displayTab = true,
                favoriteStations = listOf(
                    a_2.d(1, "東京"),
                    a_2.d(2, "羽田空港"),
                    a_2.d(128, "東京スカイツリー"),
                    a_2.d(8, "大井埠頭"),
                    StationData().apply {
                        // Entries built with apply set name and naviType directly on a new
                        // StationData, unlike the neighbouring entries, which come from a_2.d.
                        name = "新宿駅西口"
                        naviType = 1
                        naviType = 32
                    }
                ),
                historyStations = listOf(
                    a_2.d(1, "品川"),
                    a_2.d(2, "成田空港"),
                    StationData().apply {
                        name = "上野駅前"
                        naviType = 1
                        naviType = 32
                    },
                    a_2.d(128, "東京ドーム"),
                    a_2.d(1, "有楽町"),
                    a_2.d(8, "竹芝桟橋"),
                    StationData().apply {
                        name = "新橋駅烏森口"
                        naviType = 1
                        naviType = 32
                    },
                    a_2.d(128, "浅草寺"),
                    a_2.d(1, "高輪ゲートウェイ"),
                    a_2.d(2, "関西空港"),
                    a_2.d(1, "大崎"),
                    a_2.d(128, "お台場海浜公園"),
                    a_2.d(8, "晴海埠頭"),
                    StationData().apply {
                        name = "渋谷マークシティ"
                        naviType = 1
                        naviType = 32
                    },
                    a_2.d(1, "原宿")
                ),
                searchHistoryStations = emptyList()
            )
        )
    }

    @Composable
    fun PreviewWithFavoritesComposable() {
        // The lists are held in locals so that searchHistoryStations can reuse their elements. The
        // indexed reads further down need at least one favorite and two history entries, or they
        // throw IndexOutOfBoundsException.
        val favoriteStations = listOf(
            a_2.d(1, "東京"),
            a_2.d(2, "羽田空港"),
            a_2.d(128, "東京スカイツリー")
        )
        val historyStations = listOf(
            a_2.d(1, "品川"),
            a_2.d(2, "成田空港"),
            StationData().apply {
                name = "上野駅前"
                naviType = 1
                naviType = 32
            },
            a_2.d(128, "東京ドーム"),
            a_2.d(8, "竹芝桟橋"),
            StationData().apply {
                name = "新橋駅烏森口"
                naviType = 1
                naviType = 32
            },
            a_2.d(128, "浅草寺"),
            a_2.d(8, "晴海埠頭")
        )
        // searchHistoryStations takes favoriteStations[0] and historyStations[1], so it holds the
        // same entry objects as the other two lists rather than new ones.
        InputHistoryScreenContent(
            state = InputHistoryUiState(
                displayFavoriteExist = true,
                displayNoHistory = false,
                displayTab = false,
                favoriteStations = favoriteStations,
                historyStations = historyStations,
                searchHistoryStations = listOf(favoriteStations[0], historyStations[1])
            )
        )
    }

    /**
     * Covers history without favorites: favoriteStations is empty, the history list has eight
     * entries, and all three display flags are false.
     */
    @Composable
    fun PreviewWithStationsAndEmptyComposable() {
        InputHistoryScreenContent(
            state = InputHistoryUiState(
                displayFavoriteExist = false,
                displayNoHistory = false,
                displayTab = false,
                favoriteStations = emptyList(),
                historyStations = listOf(
                    a_2.d(1, "品川"),
                    a_2.d(2, "成田空港"),
                    StationData().apply {
                        name = "上野駅前"
                        naviType = 1
                        naviType = 32
                    },
                    a_2.d(128, "東京ドーム"),
                    a_2.d(8, "竹芝桟橋"),
                    StationData().apply {
                        name = "新橋駅烏森口"
                        naviType = 1
                        naviType = 32
                    },
                    a_2.d(128, "浅草寺"),
                    a_2.d(8, "晴海埠頭")
                ),
                searchHistoryStations = emptyList()
            )
        )
    }

    /**
     * Covers the fully empty case: all three lists are empty and only displayNoHistory is true.
     */
    @Composable
    fun PreviewEmptyComposable() {
        InputHistoryScreenContent(
            state = InputHistoryUiState(
                displayFavoriteExist = false,
                displayNoHistory = true,
                displayTab = false,
                favoriteStations = emptyList(),
                historyStations = emptyList(),
                searchHistoryStations = emptyList()
            )
        )
    }
}
