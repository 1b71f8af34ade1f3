/*
 * Handles a tap on a route edge's congestion notice. It posts the congestion's station id,
 * converted to text, and its station name on the event bus as a StationIdName, then logs the click
 * through the header view with the stored index and route code.
 */
package app.navi.detail

import android.view.View
import eventbus.EventBus
import app.model.StationIdName
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView

class CongestionClickListener(
    val congestion: Feature.RouteInfo.Edge.Property.RealtimeIrregularCongestion,
    val headerView: EdgeHeaderView,
    val routeCode: String,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val stationIdName: StationIdName =
            StationIdName(
                congestion.stationId.toString(),
                congestion.stationName,
            )
        EventBus.getInstance().post(stationIdName)
        headerView.logClick(index, routeCode)
    }
}
