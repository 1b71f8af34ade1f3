/*
 * Forwards the congestion mode picked in the forecast graph to the station info fragment as the
 * page parameter "congesmd".
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import jp.co.weltalin.android.apps.transit.ui.view.CongestionForecastGraphView

class CongestionForecastModeListener(private val fragment: StationInfoFragment) : CongestionForecastGraphView.ModeListener {
    override fun onCongestionModeSelected(congestionMode: String) {
        fragment.sendPageParams("congesmd", congestionMode)
    }
}
