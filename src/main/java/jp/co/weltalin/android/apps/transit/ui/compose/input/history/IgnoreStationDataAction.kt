/*
 * A (StationData) -> Unit callback that ignores its argument and does nothing.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import jp.co.weltalin.android.apps.transit.api.data.StationData

class IgnoreStationDataAction : (StationData) -> Unit {
    override fun invoke(p0: StationData) {
    }
}
