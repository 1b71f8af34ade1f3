/*
 * A (StationData, Boolean) -> Unit callback that ignores both arguments and does nothing.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import jp.co.weltalin.android.apps.transit.api.data.StationData

class IgnoreStationDataBooleanAction : (StationData, Boolean) -> Unit {
    override fun invoke(p0: StationData, p1: Boolean) {
    }
}
