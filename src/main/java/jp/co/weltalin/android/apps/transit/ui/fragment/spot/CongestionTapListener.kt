/*
 * Turns a tap on the congestion forecast graph into a view log entry, with the tapped time under
 * "congesmd" beside a fixed "nonepv" value of "1".
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import jp.co.weltalin.android.apps.transit.ui.view.CongestionForecastGraphView

internal class CongestionTapListener(
    private val fragment: SpotDetailFragment
) : CongestionForecastGraphView.OnCongestionTapListener {
    override fun onCongestionSelected(tapTime: String?) {
        val logMap = hashMapOf(
            "nonepv" to "1",
            "congesmd" to tapTime
        )
        // The fragment's customLogger can be null, and then the tap is not logged at all.
        fragment.customLogger?.logView(logMap as HashMap<String, String>, null)
    }
}
