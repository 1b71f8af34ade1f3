package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import app.databinding.EdgeViaHeaderBinding
import app.search2.ImpactStations
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature

/**
 * A station row of the route detail where the route goes on without a new ride (a through or
 * transfer-in-place station). EdgeDetailCreator fills its binding.
 */
class EdgeViaHeaderView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    EdgeHeaderBaseView(context, attrs, defStyleAttr) {

    init {
        // EdgeDetailCreator binds this row's first child.
        LayoutInflater.from(context).inflate(R.layout.edge_via_header, this, true)
    }

    var binding: EdgeViaHeaderBinding? = null
        set(value) {
            field = value
            imakokoView = value?.edgeItemImakokoIcon
            realtimeView = value?.edgeItemRealtimeIcon
        }

    /** The edge that leaves this station. */
    var nextEdge: Feature.RouteInfo.Edge? = null

    /** The view that the congestion report anchors to. */
    var congestionTargetView: View? = null

    /** The timetable departure, kept while [departureMillis] follows delays. */
    var baseDepartureMillis: String? = null

    /** The keys of the reserved-seat or special fares whose section ends here. */
    val fareSectionKeys: ArrayList<String?> = ArrayList()

    /** The times of this row that end its pending state once they pass. */
    val stopTimes: ArrayList<String?> = ArrayList()

    /** True when this row lies in a special-fare section, whose background stays. */
    var isSpecialRoute = false

    @set:JvmName("setNeedsShowMelribexValue")
    var needsShowMelribex = false
    var isMelribexInside = false

    /** Where this station lies in the operation-info impact ranges of the edges around it. */
    var mIsImpactPoint = false
    var mIsImpactPrePart = false
    var mIsImpactNextPart = false
    var mIsImpactPreAll = false
    var mIsImpactNextAll = false

    fun setNeedsShowMelribex(needs: Boolean) {
        needsShowMelribex = needs
    }

    fun setIsMelribexInside(inside: Boolean) {
        isMelribexInside = inside
    }

    /**
     * Marks this station against [impacts]: first the impact of the arriving edge, second that of
     * the leaving edge. A whole-edge impact sets the *All flags; a station inside a range sets the
     * *Part flags on the side where the range goes on; a range of this station alone is a point.
     */
    fun setImpact(code: String?, impacts: Pair<ImpactStations?, ImpactStations?>) {
        val pre = impacts.first
        val next = impacts.second
        mIsImpactPreAll = pre != null && pre.isAll
        mIsImpactNextAll = next != null && next.isAll
        if (code == null) return
        pre?.impactStations?.forEach { range ->
            if (range.contains(code)) {
                if (range.size == 1) mIsImpactPoint = true
                if (range.indexOf(code) > 0) mIsImpactPrePart = true
            }
        }
        next?.impactStations?.forEach { range ->
            if (range.contains(code)) {
                if (range.size == 1) mIsImpactPoint = true
                if (range.indexOf(code) < range.size - 1) mIsImpactNextPart = true
            }
        }
    }

    /** Shows [delayMin] minutes of delay on the departure time; -1 clears it, [notGuide] hides the time. */
    fun updateDelay(delayMin: Int, notGuide: Boolean) {
        val b = binding ?: return
        isDelayed = delayMin > 0
        if (notGuide) {
            b.edgeItemTime.visibility = View.INVISIBLE
            return
        }
        b.edgeItemTime.visibility = View.VISIBLE
        val base = baseDepartureMillis?.toLongOrNull()
        departureMillis = if (base != null && delayMin > 0) (base + delayMin * 60_000L).toString() else baseDepartureMillis
        b.edgeItemTime.isSelected = isDelayed
    }

    override fun setExpanded(expanded: Boolean, isNext: Boolean) {
        binding?.edgeItemColorLineBelow?.isActivated = expanded && !isNext
    }
}
