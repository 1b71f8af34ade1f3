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

/**
 * One row of the result list: the route's departure and arrival times and the lines it rides.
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
     * Shows the feature. Returns the commuter-pass month and mode of the row, which this row does
     * not carry (null).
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
        val departure = edges.firstOrNull()?.property?.departureDatetime.orEmpty()
        val arrival = edges.lastOrNull()?.property?.arrivalDatetime.orEmpty()
        binding.timeText.text = "$departure - $arrival"
        binding.railText.text = edges.mapNotNull { it.property?.railName }.joinToString(" > ")
        return null
    }

    fun setOnClickItemListener(listener: OnClickListener) {
        setOnClickListener(listener)
    }
}
