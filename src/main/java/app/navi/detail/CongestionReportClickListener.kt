/*
 * Logs a congestion-vote tap and opens the congestion report screen for the detail view's current
 * sections. When the tap falls inside validPeriod, it also sends an extra "voteinnv" event. The
 * period's first and second values are treated as millisecond timestamps, because they are
 * compared directly with System.currentTimeMillis.
 */
package app.navi.detail

import android.content.Intent
import android.util.Pair
import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import transit.ui.toArrayList

/**
 * 混雑投票ボタンのタップリスナー。
 * 混雑投稿画面へ遷移する。
 */
class CongestionReportClickListener(
    private val detailView: EdgeDetailView,
    private val logId: Int,
    private val validPeriod: Pair<*, *>?,
    private val station: Dictionary.Station?,
    private val property: Feature.RouteInfo.Edge.Property?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Exactly two sections means a single line; any other count, including zero or one, sets
        // the multi-transit flag passed to the intent.
        val hasMultipleLines = detailView.sections!!.size != 2
        detailView.logEdgeTap(logId, "congvote")
        // 期間内のタップは追加でイベントを送信する
        val currentMillis = System.currentTimeMillis()
        val period = validPeriod
        // The window is half-open. With first=1000 and second=2000, a tap at 1000 or 1999 sends
        // the event, but one at 2000 does not. A null validPeriod skips the event entirely.
        if (period != null && currentMillis >= (period.first as Number).toLong() &&
            currentMillis < (period.second as Number).toLong()
        ) {
            val params = hashMapOf("action" to "click")
            detailView.screenLogger!!.logEvent("voteinnv", params)
        }

        detailView.context!!.startActivity(createCongestionReportActivityIntent(hasMultipleLines))
    }

    private fun createCongestionReportActivityIntent(isMultiTransit: Boolean): Intent? {
        // Returns null when the view has no sections. Otherwise station and property must both be
        // non-null, because they are passed with !!.
        val sections = detailView.sections ?: return null
        @Suppress("UNCHECKED_CAST")
        return CongestionReportActivity.Launcher.createIntent(
            detailView.context,
            station!!,
            property!!,
            sections.toArrayList() as ArrayList<Feature.RouteInfo.Edge.Property.StopStation>,
            isMultiTransit,
            false
        )
    }
}
