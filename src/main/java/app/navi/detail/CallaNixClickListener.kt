/*
 * Opens the fare detail screen (CallaNixActivity) when the fare-module button is tapped, after
 * logging the tap with the keys "linesr" and "nk_stn". The edge list it passes on is built from
 * edges and sections with both ticket flags false and no express flags. FarePriceClickListener
 * fills those same arguments from its ticket pairs instead.
 */
package app.navi.detail

import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.activity.navi.CallaNixActivity
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailViewExtension

/**
 * 料金モジュール表示ボタンのタップリスナー。
 * 料金詳細画面へ遷移する。
 */
class CallaNixClickListener(
    private val detailView: EdgeDetailView,
    private val logId: Int,
    private val edges: List<Feature.RouteInfo.Edge>,
    private val sections: ArrayList<*>,
    private val params: HashMap<String, Dictionary.Station>,
    private val price: Feature.RouteInfo.Property.Price?,
    private val showTotal: Boolean,
    private val conditionData: ConditionData
) : View.OnClickListener {
    override fun onClick(v: View) {
        detailView.logEdgeDetail(logId, "linesr", "nk_stn")

        // false, false and null sit in the positions where FarePriceClickListener passes its
        // convenience flag, discounted flag and express flags. So no ticket selection shapes this
        // list.
        val edgeList = EdgeDetailViewExtension.buildEdgeList(edges, sections, false, false, null)
        // The false and the two nulls fill the positions where ExpTicketFareClickListener passes
        // true, its EXP ticket tab data and its total price. So this launch carries no EXP ticket
        // tab and no total price.
        detailView.context!!.startActivity(
            CallaNixActivity.Launcher.createIntent(
                detailView.context, edgeList, params, price,
                false,
                showTotal,
                null,
                null,
                conditionData
            )
        )
    }
}
