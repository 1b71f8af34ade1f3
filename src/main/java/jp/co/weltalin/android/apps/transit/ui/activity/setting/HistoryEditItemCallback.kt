package jp.co.weltalin.android.apps.transit.ui.activity.setting

import jp.co.weltalin.android.apps.transit.api.data.StationData

/**
 * A history row's check box: the station joins or leaves the selection that the delete removes.
 */
class HistoryEditItemCallback(@JvmField val activity: HistoryEditActivity) : (StationData, Boolean) -> Unit {
    override fun invoke(station: StationData, checked: Boolean) {
        activity.viewModel.setStationSelected(station, checked)
    }
}
