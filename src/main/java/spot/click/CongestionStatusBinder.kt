/*
 * Shows the highest congestion level of the time picked in the congestion graph, with that
 * position's label, in the content view's status widget; the data list and the label list are read
 * at the same index.
 */
package spot.click

import app.transit.list.CongestionGraphAdapter
import jp.co.weltalin.android.apps.transit.api.data.melribex.RailCongestionData
import jp.co.weltalin.android.apps.transit.ui.view.spot.RealTimeCongestionContentView

// Inherits: CongestionGraphAdapter.TimeSelectListener
class CongestionStatusBinder(
    val timeDataList: ArrayList<RailCongestionData.FormattedData.TimeData?>,
    val contentView: RealTimeCongestionContentView,
    val levelLabels: ArrayList<Any>
) : CongestionGraphAdapter.TimeSelectListener {
    override fun onPositionSelected(position: Int) {
        val timeData = timeDataList[position]
        // A null entry means that time has no data, so the status keeps showing its previous
        // value.
        if (timeData != null) {
            val maxLevel = timeData.maxLevel
            val statusView = contentView.binding.congestionStatus
            statusView.setStatus(maxLevel, levelLabels[position] as String)
        }
    }
}
