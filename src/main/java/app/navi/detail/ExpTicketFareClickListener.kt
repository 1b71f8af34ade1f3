/*
 * Handles a tap on the fare area by opening the fare detail screen with an EXP ticket tab, then
 * may store a preference tied to the fare-module appeal balloon. The tap is logged under "prclist"
 * with pageKey. The edge list is built without ticket or express flags, and the four EXP ticket
 * fields are bundled into CallaNixExpTicketTabData for the intent. The preference is written only
 * when a balloon helper exists and is anchored to routeIconT0.
 */
package app.navi.detail

import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixExpTicketTabData
import jp.co.weltalin.android.apps.transit.ui.activity.navi.CallaNixActivity
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailViewExtension
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper

/**
 * EXPチケット料金エリアのタップリスナー。
 * EXPチケット対応の料金詳細画面へ遷移し、バルーンが対象アイコンに表示中なら訴求の表示状態も更新する。
 */
class ExpTicketFareClickListener(
    private val detailView: EdgeDetailView,
    private val pageKey: String,
    private val logId: Int,
    private val edges: List<Feature.RouteInfo.Edge>,
    private val sections: ArrayList<*>,
    private val params: HashMap<String, Dictionary.Station>,
    private val price: Feature.RouteInfo.Property.Price?,
    private val showPrice: Boolean,
    private val expTicket: Feature.RouteInfo.Property.ExpPrice.ExpTicket,
    private val expTicketId: String,
    private val expTicketUrl: String?,
    private val expTicketLabel: String?,
    private val totalPrice: Feature.RouteInfo.Property.TotalPrice?,
    private val conditionData: ConditionData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        detailView.logEdgeDetail(logId, "prclist", pageKey)

        // Same arguments as CallaNixClickListener: no convenience or discounted ticket flags and
        // no express flags shape this list.
        val edgeList = EdgeDetailViewExtension.buildEdgeList(edges, sections, false, false, null)
        val expTicketTabData = CallaNixExpTicketTabData(
            expTicket, expTicketId, expTicketUrl, expTicketLabel
        )
        // true in the fifth position, together with the tab data and totalPrice, sets this launch
        // apart from the fare launches that pass false and nulls there.
        detailView.context!!.startActivity(
            CallaNixActivity.Launcher.createIntent(
                detailView.context, edgeList, params, price,
                true,
                showPrice,
                expTicketTabData,
                totalPrice,
                conditionData
            )
        )

        // boundView is compared by identity with routeIconT0, so a balloon anchored to any other
        // view leaves the preference untouched. A null balloonHelper skips this step.
        detailView.balloonHelper?.let { helper ->
            if (helper.boundView === detailView.binding!!.routeIconT0) {
                // Stores true under the key read from the
                // prefs_can_show_appeal_fare_module_express string resource. This happens after
                // startActivity has been called.
                SharedPreferencesHelper.putPreferenceValue(
                    true,
                    ResourceTimeUtils.getStringRes(R.string.prefs_can_show_appeal_fare_module_express)
                )
            }
        }
    }
}
