package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.navi.detail.SelectionCallbacks
import app.navi.detail.ViewStateCallbacks
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils

/**
 * Base of the station rows (header and via rows) between the edges of the route detail.
 */
abstract class EdgeHeaderBaseView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr), SelectionCallbacks, ViewStateCallbacks {

    var inflater: LayoutInflater? = null

    /** The station code of this row. */
    var code: String? = null

    /** Departure from this row in epoch milliseconds, as text; null when unknown. */
    var departureMillis: String? = null

    /** True while a real-time delay is shown on this row. */
    var isDelayed = false

    /** The timetable position mark (shown by [show]) and the real-time position mark (shown by [select]). */
    var imakokoView: View? = null
    var realtimeView: View? = null

    /** Mirrors the fold state of the edge detail next to this row; [isNext] is set for the row after it. */
    abstract fun setExpanded(expanded: Boolean, isNext: Boolean)

    /** Whether the real-time status of this row may show. */
    @set:JvmName("setStatusVisibleValue")
    var isStatusVisible = true

    /** Shows or hides the real-time status of this row. */
    open fun setStatusVisible(visible: Boolean) {
        isStatusVisible = visible
        if (!visible) realtimeView?.visibility = View.GONE
    }

    override fun isAvailable(key: String?): Boolean = key != null && key == code

    override fun select(key: String?) {
        if (isStatusVisible) realtimeView?.visibility = View.VISIBLE
    }

    override fun reset() {
        realtimeView?.visibility = View.GONE
    }

    override fun show() {
        imakokoView?.visibility = View.VISIBLE
    }

    override fun hide() {
        imakokoView?.visibility = View.GONE
    }

    /** True once the departure from this row lies before [timestamp]; a row without a time never expires. */
    override fun isExpired(timestamp: Long): Boolean {
        val millis = departureMillis?.toLongOrNull() ?: return false
        return millis < timestamp
    }

    companion object {
        /** Colours [view] with the line colour of [edge]; without an edge the line is hidden. */
        @JvmStatic
        fun setLineColor(edge: Feature.RouteInfo.Edge?, view: View) {
            if (edge == null) {
                view.visibility = View.INVISIBLE
                return
            }
            view.setBackgroundColor(NaviRouteUtils.getLineColor(edge.property.traffic, edge.property.color))
        }

        /** True when a fare ends at [prev] and the route goes on with [next]. */
        @JvmStatic
        fun isFareSection(prev: Feature.RouteInfo.Edge?, next: Feature.RouteInfo.Edge?, prices: List<Feature.RouteInfo.Property.Price>?): Boolean {
            if (prev == null || next == null || prices == null) return false
            return prices.any { it.edgeTo.toIntOrNull() == prev.property.edgeId }
        }

        /** True when an express fare ends at [prev] and the route goes on with [next]. */
        @JvmStatic
        fun isExpFareSection(prev: Feature.RouteInfo.Edge?, next: Feature.RouteInfo.Edge?, prices: List<Feature.RouteInfo.Property.ExpPrice>?): Boolean {
            if (prev == null || next == null || prices == null) return false
            return prices.any { it.edgeTo.toIntOrNull() == prev.property.edgeId }
        }
    }
}
