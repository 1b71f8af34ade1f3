/*
 * Forwards a station and its selected flag to the history fragment's view model. Reading viewModel
 * there creates the view model if it does not exist yet.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import jp.co.weltalin.android.apps.transit.api.data.StationData

class StationSelectHandler(
    private val fragment: InputHistoryFragment
) : Function2<StationData, Boolean, Unit> {
    override fun invoke(stationData: StationData, selected: Boolean) {
        fragment.viewModel.setStationSelected(stationData, selected)
    }
}
