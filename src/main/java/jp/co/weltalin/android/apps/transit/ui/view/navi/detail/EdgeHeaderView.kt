package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import app.ads.measurement.ScreenLogger
import app.ads.measurement.WeightedNamesList
import app.databinding.EdgeItemBindingBase
import app.navi.detail.EdgeDetailCreator
import app.navi.detail.EdgeLineStatusSupplier
import app.navi.detail.EdgeRidingClickListener
import app.navi.detail.HeaderIndexCallback
import app.navi.detail.StationMapClickListener
import app.search2.ImpactStations
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.ui.view.custom.WeatherForecastModuleView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * A station row of the route detail where a ride starts or ends: its times, line colours, the
 * real-time marks and the reroute button.
 */
class EdgeHeaderView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    EdgeHeaderBaseView(context, attrs, defStyleAttr) {

    /** A popup shown from this row, closed with the page's other popups. */
    class PopupAlert {
        var popupWindow: PopupWindow? = null
    }

    var binding: EdgeItemBindingBase? = null

    var edgeDetailCreator: EdgeDetailCreator? = null

    var popupAlert: PopupAlert? = null

    var screenLogger: ScreenLogger? = null

    /** The links of this row, counted per code for the linesr log. */
    @JvmField
    val logger = WeightedNamesList()

    @JvmField
    var stationId = 0

    @JvmField
    var stationName: String? = null

    @JvmField
    var lineName: String? = null

    /** The index of the row in the route: the edge that starts here. */
    var edgeIndex = -1

    /** Scheduled times of the ride leaving and arriving here, in epoch milliseconds; 0 when none. */
    var baseDepartureTime = 0L
    var baseArrivalTime = 0L

    /** The real-time departure and arrival (scheduled time plus the reported delay); -1 when no delay is known. */
    var depRealTime = -1L
    var arvRealTime = -1L

    /**
     * Whether a ride leaving or reaching this station runs without a timetable (HasDiagram false),
     * so that its time here is not a timetable time; the page then shows its no-timetable note.
     */
    var hasStationNote = false

    fun bind(
        data: ConditionData,
        condition: ClientSearchCondition,
        station: Dictionary.Station,
        openApp: Feature.RouteInfo.Edge?,
        closeApp: Feature.RouteInfo.Edge?,
        isFirst: Boolean,
        info: ResultInfo,
        totalFare: List<Feature.RouteInfo.Property.Price>?,
        totalExpFare: List<Feature.RouteInfo.Property.ExpPrice>?,
        limitedList: List<Feature.RouteInfo.Property.LimitedPromo>?,
        codeCounts: HashMap<String, Any>,
        screenLogger: ScreenLogger?,
        index: Int,
        impacts: Pair<ImpactStations?, ImpactStations?>?,
        needsShowMelribex: Boolean,
        realTimeHidden: Boolean,
    ) {
        val b = DataBindingUtil.inflate<EdgeItemBindingBase>(inflater ?: LayoutInflater.from(context), R.layout.edge_item_header, this, true)
        binding = b
        imakokoView = b.landmarkImakoko
        realtimeView = b.landmarkRealtime
        this.screenLogger = screenLogger
        edgeIndex = index
        code = station.stationCode
        stationId = station.id?.toIntOrNull() ?: 0
        stationName = station.name
        lineName = closeApp?.property?.railName
        b.landmarkText.text = station.name
        setLineColor(openApp, b.colorLineAbove)
        setLineColor(closeApp, b.colorLineBelow)
        closeApp?.property?.departureDatetime?.takeIf { ResourceTimeUtils.isTwelveCharTime(it) }?.let {
            baseDepartureTime = ResourceTimeUtils.parseTimeToMillis(it)
            departureMillis = baseDepartureTime.toString()
            b.departureTime.text = ResourceTimeUtils.formatTimeWithColon(it)
        } ?: run { b.departureTimeLayout.visibility = View.GONE }
        // The departure time of a ride (not a walk) opens the list of its trains before and after (the dia-adjust screen).
        closeApp?.takeIf { it.property.traffic != 16 && it.property.traffic != 128 }?.let {
            b.departureTimeLayout.setOnClickListener(EdgeRidingClickListener(index, it))
        }
        openApp?.property?.arrivalDatetime?.takeIf { ResourceTimeUtils.isTwelveCharTime(it) }?.let {
            baseArrivalTime = ResourceTimeUtils.parseTimeToMillis(it)
            b.arrivalTime.text = ResourceTimeUtils.formatTimeWithColon(it)
        } ?: run { b.arrivalTime.visibility = View.GONE }
        b.costLineNormal.visibility = if (isFareSection(openApp, closeApp, totalFare)) View.VISIBLE else View.GONE
        b.costLineExpress.visibility = if (isExpFareSection(openApp, closeApp, totalExpFare)) View.VISIBLE else View.GONE
        val code = station.stationCode
        val impacted = needsShowMelribex && code != null && impacts != null &&
            listOfNotNull(impacts.first, impacts.second).any { it.isAll || it.impactStations.any { r -> r.contains(code) } }
        b.colorLineMelribex.visibility = if (impacted) View.VISIBLE else View.GONE
        b.melribexIcon.visibility = if (impacted) View.VISIBLE else View.GONE
        b.rerouteButton.visibility = View.GONE
        // The goal's row (no ride leaves it) links to the map around the arrival station.
        if (closeApp == null) {
            b.linkMap.visibility = View.VISIBLE
            b.linkMap.setOnClickListener(StationMapClickListener(this, station))
        }
        // The forecast at this station: the leaving ride's start, or at the last station the arriving ride's end.
        (closeApp?.property?.weatherForecast?.start ?: openApp?.property?.weatherForecast?.end)?.let { forecast ->
            val module = b.weatherModule as WeatherForecastModuleView
            module.visibility = View.VISIBLE
            module.binding.firstText.text = forecast.data.info.telop
            @Suppress("UNCHECKED_CAST")
            module.loadIcon(module.binding.firstImage, forecast,
                EdgeLineStatusSupplier(openApp, closeApp, this, code.orEmpty(), codeCounts) as () -> Int,
                HeaderIndexCallback(this, code.orEmpty()))
        }
        hasStationNote = listOfNotNull(openApp, closeApp).any {
            it.property.traffic != 16 && it.property.traffic != 128 &&
                it.property.hasDiagram == ResourceTimeUtils.getStringRes(R.string.boolean_false)
        }
        if (realTimeHidden) setStatusVisible(false)
    }

    /**
     * Shows a delay of [delayMin] minutes on the departure ([isDeparture]) or the arrival time of
     * this row; -1 clears it, and [notGuide] hides the time.
     */
    fun updateDelay(isDeparture: Boolean, delayMin: Int, notGuide: Boolean) {
        val b = binding ?: return
        val timeView = if (isDeparture) b.departureTime else b.arrivalTime
        val base = if (isDeparture) baseDepartureTime else baseArrivalTime
        val realTime = if (delayMin >= 0 && base > 0) base + delayMin * 60_000L else -1L
        if (isDeparture) depRealTime = realTime else arvRealTime = realTime
        isDelayed = delayMin > 0
        timeView.isSelected = isDelayed
        timeView.visibility = if (notGuide) View.INVISIBLE else View.VISIBLE
        if (isDeparture && base > 0) departureMillis = (if (realTime > 0) realTime else base).toString()
    }

    /** updateDelay, as the bus updater calls it. */
    fun showDelay(isDeparture: Boolean, delayMin: Int, notGuide: Boolean) = updateDelay(isDeparture, delayMin, notGuide)

    fun setOnClickRerouteButton(listener: View.OnClickListener) {
        val b = binding ?: return
        b.rerouteButton.setOnClickListener(listener)
        b.rerouteButton.visibility = View.VISIBLE
    }

    fun setRerouteButtonVisibility(visible: Boolean) {
        binding?.rerouteButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Counts one more link for [code] in [cache], records it in [logger] and returns the count. */
    fun getLineStatus(code: String, cache: HashMap<String, Any>): Int {
        val count = (cache[code] as? Int ?: 0) + 1
        cache[code] = count
        logger.add("linesr", arrayOf(code), intArrayOf(count))
        return count
    }

    /** Logs a tap on link [code] at position [index] of this row. */
    fun logClick(index: Int, code: String) {
        screenLogger?.logClick("linesr", code, index.toString())
    }

    fun setExpanded(expanded: Boolean) {
        setExpanded(expanded, false)
    }

    override fun setExpanded(expanded: Boolean, isNext: Boolean) {
        binding?.colorLineBelow?.isActivated = expanded && !isNext
    }
}
