package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import java.util.Calendar
import androidx.databinding.DataBindingUtil
import app.databinding.EdgeStopStationBindingBase
import app.navi.detail.SelectionCallbacks
import app.navi.detail.StopStationLayoutListener
import app.navi.detail.ViewStateCallbacks
import app.search2.ImpactStations
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * A stop station inside a ridden edge of the route detail (the stations between its two ends),
 * shown when the edge's stop list is unfolded.
 */
class EdgeStopStationView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr), SelectionCallbacks, ViewStateCallbacks {

    var inflater: LayoutInflater? = null

    @JvmField
    var binding: EdgeStopStationBindingBase? = null

    /** The station code of this stop. */
    var code: String = ""

    /** True for the last inner stop of the edge. */
    var isLast = false

    /** True when this stop lies in an operation-info impact range. */
    var hasMelribex = false

    /** True while a real-time delay is shown on this stop. */
    var isDelayed = false

    /** True while this stop is the selected one. */
    var highlighted = false

    /** Whether the real-time status of this stop may show. */
    @set:JvmName("setStatusVisibleValue")
    var isStatusVisible = true

    /** The timetable time under this stop in epoch milliseconds; 0 when unknown. */
    var baseMillis = 0L

    /** [baseMillis] moved by the current delay. */
    var timeMillis = 0L

    /**
     * Fills the row: [timestamp] is the time shown under the stop in epoch seconds, [lineShape] and
     * [lineColor] draw the ride line, and [impact] marks the stop when it lies in one of its ranges.
     */
    fun bind(
        edge: Feature.RouteInfo.Edge,
        stopStation: Feature.RouteInfo.Edge.Property.StopStation,
        timestamp: String?,
        lineShape: Int,
        lineColor: Int,
        name: String,
        impact: ImpactStations?,
        needsShowMelribex: Boolean,
        realTimeHidden: Boolean,
    ) {
        val b = DataBindingUtil.inflate<EdgeStopStationBindingBase>(inflater ?: LayoutInflater.from(context), R.layout.edge_stop_station, this, true)
        binding = b
        code = stopStation.code ?: ""
        baseMillis = (timestamp?.toLongOrNull() ?: 0L) * 1000
        timeMillis = baseMillis
        b.name.text = name
        b.time.text = if (baseMillis > 0) {
            val cal = Calendar.getInstance().apply { timeInMillis = baseMillis }
            ResourceTimeUtils.formatString(R.string.format_time_with_colon, cal[Calendar.HOUR_OF_DAY], cal[Calendar.MINUTE])
        } else ""
        b.routeLine.setBackgroundResource(lineShape)
        b.routeLine.background?.mutate()?.setTint(lineColor)
        hasMelribex = needsShowMelribex && impact != null &&
            (impact.isAll || impact.impactStations.any { it.contains(code) })
        b.stopLine.visibility = if (hasMelribex) View.VISIBLE else View.GONE
        b.stopMark.visibility = if (hasMelribex) View.VISIBLE else View.GONE
        if (isLast) b.melribexBelow.visibility = View.GONE
        if (realTimeHidden) setStatusVisible(false)
        b.stopMarkFrame.viewTreeObserver.addOnGlobalLayoutListener(StopStationLayoutListener(this))
    }

    /** Shows [delayMin] minutes of delay under this stop; -1 clears it, [notGuide] hides the time. */
    fun updateDelay(delayMin: Int, notGuide: Boolean) {
        val b = binding ?: return
        isDelayed = delayMin > 0
        timeMillis = if (delayMin > 0) baseMillis + delayMin * 60_000L else baseMillis
        b.time.visibility = if (notGuide) View.INVISIBLE else View.VISIBLE
        b.time.isSelected = isDelayed
    }

    /** updateDelay, as the bus updater calls it. */
    fun showDelay(delayMin: Int, notGuide: Boolean) = updateDelay(delayMin, notGuide)

    /** Shows or hides the real-time status of this stop. */
    fun setStatusVisible(visible: Boolean) {
        isStatusVisible = visible
        if (!visible) binding?.realtime?.visibility = View.GONE
    }

    override fun isAvailable(key: String?): Boolean = key != null && key == code

    override fun select(key: String?) {
        highlighted = true
        if (isStatusVisible) binding?.realtime?.visibility = View.VISIBLE
    }

    override fun reset() {
        highlighted = false
        binding?.realtime?.visibility = View.GONE
    }

    override fun show() {
        binding?.imakoko?.visibility = View.VISIBLE
    }

    override fun hide() {
        binding?.imakoko?.visibility = View.GONE
    }

    /** True once the time under this stop lies before [timestamp]; a stop without a time never expires. */
    override fun isExpired(timestamp: Long): Boolean = timeMillis in 1 until timestamp
}
