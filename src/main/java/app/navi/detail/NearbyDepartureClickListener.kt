/*
 * Handles a tap on the approach information button. It computes the minutes left until the edge's
 * departure and logs them under "sekkinbt". It then logs the tap under "sekkin" and posts
 * eventData to the default EventBus.
 */
package app.navi.detail

import android.view.View
import eventbus.EventBus
import app.model.TrainAtStation
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import kotlin.math.ceil

/**
 * 接近情報ボタンのタップリスナー。
 * 発車までの残り時間（分）をログに送信し、イベントを通知する。
 */
class NearbyDepartureClickListener(
    private val edge: Feature.RouteInfo.Edge,
    private val detailView: EdgeDetailView,
    private val logId: Int,
    private val eventData: TrainAtStation
) : View.OnClickListener {
    override fun onClick(v: View) {
        // departureUnixTimestamp is compared in seconds, so the current milliseconds are divided
        // by 1000 first. The Long division drops the sub-second part before the conversion to
        // Double.
        val currentTimeSec = (System.currentTimeMillis() / SECONDS_TO_MILLISECONDS).toDouble()
        val departureUnixTimestamp = edge.property.departureUnixTimestamp.toDouble()
        val offset = departureUnixTimestamp - currentTimeSec

        val residualTime: Int
        // A positive offset rounds up: 61 s gives 2 and 1 s gives 1. Zero or negative offsets
        // truncate toward zero: -61 s gives -1 and -59 s gives 0.
        if (offset > 0) {
            // 切り上げ
            residualTime = ceil(offset / SECONDS_TO_MINUTES).toInt()
        } else {
            // 切り捨て
            residualTime = (offset / SECONDS_TO_MINUTES).toInt()
        }

        val fields = HashMap<String, String>()
        fields["sekkinbt"] = residualTime.toString()
        detailView.screenLogger!!.logEvent("clictime", fields)
        detailView.logEdgeTap(logId, "sekkin")
        EventBus.getDefault().post(eventData)
    }

    companion object {
        private const val SECONDS_TO_MILLISECONDS = 1000
        private const val SECONDS_TO_MINUTES = 60.0
    }
}
