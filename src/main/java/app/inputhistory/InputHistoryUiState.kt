package app.inputhistory

import jp.co.weltalin.android.apps.transit.api.data.StationData

/**
 * 入力履歴活用機能のUI状態
 *
 * @param isEditMode 編集モードか否か
 * @param showCurrentLocation ［現在地］を表示するか否か
 * @param showNewBadgeForCurrentLocation ［現在地］に「new」バッジを表示するか否か
 * @param showDeleteConfirmDialog 履歴削除時の確認ダイアログを表示するか否か
 * @param oftenStationList よく行く地点(入力履歴から)
 * @param historyStationList 入力した地点(入力履歴から)
 * @param checkedData 選択済み入力履歴
 * @property oftenItems よく行く地点と選択状態の一覧
 * @property historyItems 入力した地点と選択状態の一覧
 * @property hasCheckedData 選択済み入力履歴の有無
 */
data class InputHistoryUiState(
    val isEditMode: Boolean = false,
    val showCurrentLocation: Boolean = false,
    val showNewBadgeForCurrentLocation: Boolean = false,
    val showDeleteConfirmDialog: Boolean = false,
    val oftenStationList: List<StationData> = listOf(),
    val historyStationList: List<StationData> = listOf(),
    val checkedData: List<StationData> = listOf()
) {
    /**
     * Built once per instance, so a copy() with new checkedData rebuilds both lists. The checked
     * state relies on StationData equality.
     */
    val oftenItems = oftenStationList.map { item ->
        InputHistoryItem(
            stationData = item,
            isChecked = checkedData.contains(item)
        )
    }
    val historyItems = historyStationList.map { item ->
        InputHistoryItem(
            stationData = item,
            isChecked = checkedData.contains(item)
        )
    }
    /**
     * Body properties fall outside the data class equals and hashCode. They derive from the
     * constructor fields anyway.
     */
    val hasCheckedData = checkedData.isNotEmpty()

    data class InputHistoryItem(
        val stationData: StationData,
        val isChecked: Boolean
    )
}
