package jp.co.weltalin.android.apps.transit.ui.view.ugc

import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.api.data.CongestionTimelineData
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionLevel
import jp.co.weltalin.android.apps.transit.api.data.ugc.CongestionPosition
import jp.co.weltalin.android.apps.transit.ui.activity.ugc.CongestionReportActivity
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * One page of the report screen: the posts of [items], newest first, each with its station's name
 * when [stationNames] (station code to name) is given; a not-found row when there is none.
 */
class CongestionTimelineView(
    val activity: CongestionReportActivity,
    val items: List<CongestionTimelineData.TimeLine.Item>?,
    val stationNames: Map<Int, String>? = null
) : LinearLayout(activity) {

    /** The page's views: the container of its rows. */
    class Binding(val timelineContainer: LinearLayout)

    val binding = Binding(LinearLayout(activity).apply { orientation = VERTICAL })

    /** The user's own post while it is shown at the top. */
    var yourView: CongestionTimelineYourView? = null

    init {
        orientation = VERTICAL
        addView(binding.timelineContainer)
        if (items.isNullOrEmpty()) {
            showEmptyView()
        } else {
            for (item in items) {
                binding.timelineContainer.addView(TextView(context).apply {
                    text = rowText(stationNames?.get(item.station?.toIntOrNull()), CongestionLevel.fromInt(item.level),
                        CongestionPosition.fromInt(item.position), item.postTime)
                })
            }
        }
    }

    fun showEmptyView() {
        binding.timelineContainer.addView(CongestionTimelineItemNotfoundView(context))
    }

    companion object {
        /** A post's row: the station (if named), the level, the position (if given) and the time (HH:mm). */
        fun rowText(station: String?, level: CongestionLevel, position: CongestionPosition, postTime: String?): String =
            listOfNotNull(station, level.name, position.takeUnless { it.isNon }?.name,
                postTime?.takeIf { ResourceTimeUtils.isTwelveCharTime(it) }?.let { ResourceTimeUtils.formatTimeWithColon(it) }).joinToString(" ")
    }
}
