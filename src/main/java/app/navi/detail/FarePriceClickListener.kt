/*
 * Handles a tap on the fare area in four steps: it logs the tap, opens the fare detail screen with
 * an edge list shaped by ticket and express selections, hides section 4, and records every listed
 * ticket type in preferences. In each ticket Pair, first holds a Boolean used as a build flag, and
 * second holds a list of ticket type strings used for the preference writes.
 */
package app.navi.detail

import android.util.Pair
import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.activity.navi.CallaNixActivity
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailViewExtension
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper

/**
 * 運賃料金エリアのタップリスナー。
 * 料金詳細画面へ遷移し、表示を更新したうえで対象のきっぷ種別を保存する。
 */
class FarePriceClickListener(
    private val detailView: EdgeDetailView,
    private val pageKey: String,
    private val logId: Int,
    private val edges: List<Feature.RouteInfo.Edge>,
    private val sections: ArrayList<*>,
    private val convenienceTickets: Pair<*, *>,
    private val discountedTickets: Pair<*, *>,
    private val expressFlags: Pair<*, *>,
    private val params: HashMap<String, Dictionary.Station>,
    private val price: Feature.RouteInfo.Property.Price?,
    private val showTotal: Boolean,
    private val conditionData: ConditionData
) : View.OnClickListener {
    override fun onClick(v: View) {
        detailView.logEdgeDetail(logId, "prclist", pageKey)

        // first of both ticket pairs must be a Boolean for these casts. expressFlags is passed on
        // as a whole pair.
        val edgeList = EdgeDetailViewExtension.buildEdgeList(
            edges, sections,
            convenienceTickets.first as Boolean,
            discountedTickets.first as Boolean,
            expressFlags
        )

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

        // Section 4 is hidden only after the fare screen has been requested.
        detailView.binding!!.setShowSection4(false)

        // second must be a list whose entries are non-null, because of the !!. Each type is
        // written as true in the convenience_ticket group, and an empty list writes nothing.
        @Suppress("UNCHECKED_CAST")
        for (ticketType in convenienceTickets.second as List<String?>) {
            SharedPreferencesHelper.writeToPreferences("convenience_ticket", ticketType!!, true)
        }
        // Same for discounted tickets, under discounted_ticket. These writes come after
        // startActivity, so they do not change the edge list already sent.
        @Suppress("UNCHECKED_CAST")
        for (ticketType in discountedTickets.second as List<String?>) {
            SharedPreferencesHelper.writeToPreferences("discounted_ticket", ticketType!!, true)
        }
    }
}
