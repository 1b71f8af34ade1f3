package jp.co.weltalin.android.apps.transit.ui.view.navi.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils

/**
 * One row of the result list: the route's departure and arrival times, the lines it rides and its crowd icon.
 */
class SearchResultListItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    class Binding(val timeText: TextView, val railText: TextView, val crowdIcon: ImageView)

    val binding = Binding(TextView(context), TextView(context), ImageView(context))

    init {
        orientation = VERTICAL
        addView(binding.timeText)
        addView(binding.railText)
        binding.crowdIcon.visibility = View.GONE
        addView(binding.crowdIcon)
    }

    /**
     * Shows the feature. Returns its suspension and congestion levels (NaviRouteUtils.getCongestionLevels), which the
     * list hands to the route's tab (KEY_MELRIBEX, KEY_CONGESTION).
     */
    fun bindFeature(
        dict: HashMap<String, Dictionary.Station>,
        feature: Feature,
        cond: ConditionData,
        isOnReload: Boolean,
        resultInfo: ResultInfo?,
        isSyrorexSetting: Boolean,
    ): Pair<Int, Int>? {
        val edges = feature.routeInfo.edges
        binding.timeText.text = NaviRouteUtils.getDepartureTimeText(feature) + " - " + NaviRouteUtils.getArrivalTimeText(feature)
        binding.railText.text = edges.mapNotNull { it.property?.railName }.joinToString(" > ")
        val levels = NaviRouteUtils.getCongestionLevels(feature)
        // The real-time level where a ride has one, else the forecast one.
        val realtime = NaviRouteUtils.getMaxRealtimeCongestion(feature)
        NaviRouteUtils.setCrowdIcon(binding.crowdIcon, if (realtime > 0) realtime else levels.second, realtime > 0)
        return levels.first to levels.second
    }

    fun setOnClickItemListener(listener: OnClickListener) {
        setOnClickListener(listener)
    }
}
