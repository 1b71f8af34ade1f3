package jp.co.weltalin.android.apps.transit.ui.view.melribex

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.melribex.StopStationListData

/**
 * The congestion tab of a line's operation-info detail: the line's directions and the stations it stops at.
 */
class CongestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** Shows the directions and stop stations of [data]; none without it. */
    fun setStopStations(data: StopStationListData?) {
        removeAllViews()
        val feature = data?.feature ?: return
        feature.directions?.forEach { addText(context.getString(R.string.congestion_direction_name, it.direction)) }
        feature.stopStations?.list?.forEach { addText(it.valStationName) }
    }

    private fun addText(text: String?) {
        addView(TextView(context).apply { this.text = text })
    }
}
