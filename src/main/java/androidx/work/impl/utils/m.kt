package androidx.work.impl.utils

import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.setting.HistoryEditActivity

/**
 * A tap on a row of the history edit screen: the row's station is checked when it was not, and
 * unchecked when it was. Kind 1 is the only one the screen hands in.
 */
class m(private val target: Any, private val kind: Int) : (StationData) -> Unit {
    override fun invoke(station: StationData) {
        val viewModel = (target as HistoryEditActivity).viewModel
        viewModel.setStationSelected(station, !viewModel.uiState.value.checkedData.contains(station))
    }
}
