package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ads.measurement.ScreenLogger
import androidx.databinding.DataBindingUtil
import app.databinding.EdgeDetailBinding
import app.banner.ActionClickListener
import app.callanix.DetailClickListener
import app.navi.detail.CongestionReportClickListener
import app.navi.detail.ExpTicketFareClickListener
import app.navi.detail.FarePriceClickListener
import jp.co.weltalin.android.apps.transit.R
import app.navi.detail.EdgeDetailCreator
import app.navi.detail.SelectionCallbacks
import app.navi.detail.ViewStateCallbacks
import android.util.Pair
import app.search2.ImpactStations
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviConst
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.ui.activity.WalkRouteActivity
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviDataUtils
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView

/**
 * The detail block of one ridden edge in the route detail: its binding and the tap logging its
 * links share.
 */
class EdgeDetailView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr), SelectionCallbacks, ViewStateCallbacks {
    var binding: EdgeDetailBinding? = null

    var inflater: LayoutInflater? = null

    var edgeDetailCreator: EdgeDetailCreator? = null

    /** The ridden edge and the code of its departure station. */
    var edge: Feature.RouteInfo.Edge? = null
    var code: String? = null

    /** Whether the edge is a flight, for which the page shows its airplane note. */
    val hasStatusNote: Boolean
        get() = edge?.property?.traffic == NaviConst.TrafficType.TRAFFIC_FLIGHT

    /** The scheduled departure and arrival of the edge in epoch milliseconds; 0 when unknown. */
    var departureTime = 0L
    var arrivalTime = 0L

    /** The departure in epoch milliseconds as text, moved by the reported delay; null when unknown. */
    var departureMillisText: String? = null

    /** The stop times (yyyyMMddHHmm) of the edge; once one passes, a pending view is reset. */
    val stopTimes: ArrayList<String?> = ArrayList()

    /** True while the edge waits for its first passed stop time. */
    var isPending = false

    var isSpecial = false
    var rerouteCount = 0
    var hasRealTime = false
    var hasCongestion = false
    var isPriceMatched = false
    var hasMelribex = false
    @set:JvmName("setMelribexInsideValue")
    var isMelribexInside = false
    @set:JvmName("setInactiveValue")
    var isInactive = false
    var expPrices: List<Feature.RouteInfo.Property.ExpPrice>? = null
    var priceList: List<Feature.RouteInfo.Property.Price>? = null

    /** The real-time mark of the edge, shown while it has real-time data. */
    var realTimeIcon: View? = null

    /** The promotions shown on this edge; cleared once every id is marked done. */
    var convenienceTicketIds: List<String>? = null
    var discountedTicketIds: List<String>? = null

    /** A hint shown over the edge, closed with the page's other popups. */
    class Tooltip(val view: View) {
        var state = 0
    }

    var tooltip: Tooltip? = null

    /** The UGC tutorials (01: congestion report, 02: report from the current position). */
    val ugc01Tutorial: View?
        get() = binding?.routeIconI0
    val ugc02Tutorial: View?
        get() = binding?.routeIconJ0

    /** The delay shown on the departure and the arrival, in minutes; -1 when none. */
    var departureDelay = -1
    var arrivalDelay = -1

    /** The train view while it shows real-time data, else null. */
    val visibleRealTimeTrainView: RealTimeTrainView?
        get() = binding?.trainView?.takeIf { it.visibility == View.VISIBLE }

    val realTimeTrainViewStatus: RealTimeTrainView.ViewStatus
        get() = binding?.trainView?.viewStatus ?: RealTimeTrainView.ViewStatus.Unspecified

    /** The bus view while it shows real-time data, else null. */
    val visibleRealTimeBusView: RealTimeBusView?
        get() = binding?.busView?.takeIf { it.visibility == View.VISIBLE }

    val realTimeBusViewStatus: RealTimeBusView.ViewStatus
        get() = binding?.busView?.viewStatus ?: RealTimeBusView.ViewStatus.Unspecified

    /** The bus updater's names: the edge's stops, its departure and the stop the bus is seen from. */
    val stationList: List<Feature.RouteInfo.Edge.Property.StopStation?>?
        get() = edge?.property?.stopStations
    val depTimeInMillis: Long
        get() = departureTime
    val realTimeBusKey: String?
        get() = code

    var screenLogger: ScreenLogger? = null

    /** The appeal balloon over this edge's fare icons; null while none is shown. */
    var balloonHelper: EdgeBalloonHelper? = null

    /** The stop-station list that the route button folds and unfolds; null when the edge has none. */
    var sectionView: View? = null

    var expanded = false

    /** Whether routeIconI follows the expanded state. */
    var showIcon = false

    /** The sections of this edge's line; a single line has two. */
    var sections: List<*>? = null

    /** The line flags handed to [callback] on each fold or unfold. */
    var section1 = false
    var section2 = false
    var section3 = false
    var section4 = false
    var section5 = false
    var sectionIndex = 0

    /** Told the line flags whenever the stop-station list is folded or unfolded. */
    var callback: ((Boolean, Boolean, Boolean, Boolean, Int, Boolean) -> Unit)? = null

    val viewContext: Context?
        get() = context

    /**
     * Logs a tap on link [key] of this edge; [index] is the link's position.
     */
    fun logClick(index: Int, key: String) {
        logEdgeTap(index, key)
    }

    /** Logs a tap on link [key] of this edge in the route-detail area. */
    fun logEdgeTap(logId: Int, key: String) {
        logEdgeDetail(logId, "linesr", key)
    }

    /** Logs a tap on link [key] of this edge in log area [area]. */
    fun logEdgeDetail(logId: Int, area: String, key: String) {
        screenLogger?.logClick(area, key, logId.toString())
    }

    /** Logs a tap on link [key] of this edge in log area [area], with the link's log [params]. */
    fun logLink(area: String, key: String, params: HashMap<String, String>) {
        screenLogger?.logSender?.logClick(area, key, "0", params)
    }

    fun sendLog(position: Int, key: String) {
        logEdgeTap(position, key)
    }

    /**
     * Takes edge [index] of [edges]: its departure [station], its times and stop times, its
     * prices, its promotions and its operation info. [timeWindow] is the congestion-report window
     * of the edge; outside it ([isShowing] false) the edge is greyed.
     */
    fun bind(
        edges: List<Feature.RouteInfo.Edge>,
        stationMap: HashMap<String, Dictionary.Station>,
        index: Int,
        data: ConditionData,
        station: Dictionary.Station,
        onStation: Dictionary.Station?,
        ridingPosition: List<Feature.RouteInfo.Edge.Property.RidingPosition>?,
        needsShowMelribex: Boolean,
        info: ResultInfo,
        isFuture: Boolean,
        isLimitedPromoEnabled: Boolean,
        totalFare: List<Feature.RouteInfo.Property.Price>?,
        totalExpFare: List<Feature.RouteInfo.Property.ExpPrice>?,
        chargePrices: List<Feature.RouteInfo.Property.ChargePrice>?,
        seasonInfos: List<Feature.RouteInfo.Property.SeasonInfo>?,
        screenLogger: ScreenLogger?,
        codeCounts: HashMap<String, Any>,
        stopStations: List<Feature.RouteInfo.Edge.Property.StopStation>?,
        impact: ImpactStations?,
        isShowing: Boolean,
        timeWindow: Pair<Long, Long>?,
        serializeData: String?,
        orgParams: String?,
        engineVer: String?,
        totalPrice: Feature.RouteInfo.Property.TotalPrice?,
        isExtend: Boolean,
        condition: ClientSearchCondition,
    ) {
        val edge = edges[index]
        this.edge = edge
        val b = DataBindingUtil.inflate<EdgeDetailBinding>(inflater ?: LayoutInflater.from(context), R.layout.edge_item, this, true)
        binding = b
        this.screenLogger = screenLogger
        code = station.stationCode
        expPrices = totalExpFare
        priceList = totalFare
        edge.property.departureDatetime?.takeIf { ResourceTimeUtils.isTwelveCharTime(it) }?.let {
            departureTime = ResourceTimeUtils.parseTimeToMillis(it)
            departureMillisText = departureTime.toString()
        }
        edge.property.arrivalDatetime?.takeIf { ResourceTimeUtils.isTwelveCharTime(it) }?.let {
            arrivalTime = ResourceTimeUtils.parseTimeToMillis(it)
        }
        stopTimes.clear()
        stopTimes.add(edge.property.departureDatetime)
        isPending = isFuture
        hasMelribex = needsShowMelribex && impact != null
        convenienceTicketIds = edge.property.convenienceTicketList?.filter { it.isInPromotionPeriod }?.map { it.id }
        discountedTicketIds = edge.property.discountedTicketList?.filter { it.isInPromotionPeriod() }?.map { it.id }
        binding?.melribexItem?.let { item ->
            item.infos = edge.property.lineService?.info
            item.visibility = if (needsShowMelribex && !item.infos.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        if (timeWindow != null) setInactive(!isShowing)
        sections = stopStations
        // An edge with a congestion-report window has the report button, which opens the report screen.
        if (timeWindow != null) {
            b.routeLayoutE.visibility = View.VISIBLE
            b.routeLayoutE.setOnClickListener(CongestionReportClickListener(this, index, timeWindow, station, edge.property))
        }
        // A walk edge with its walking-route query links to the walking route screen between its two ends.
        val walkQuery = edge.renderingInfo?.query
        if (edge.property.traffic == NaviConst.TrafficType.TRAFFIC_WALK && !walkQuery.isNullOrEmpty() && onStation != null) {
            b.walkRouteView.showMessage(context.getString(R.string.map_route_title))
            b.walkRouteView.mBinding.detailLayout.setOnClickListener {
                context.startActivity(Intent(context, WalkRouteActivity::class.java)
                    .putExtra(context.getString(R.string.key_start), NaviDataUtils.toStationData(station))
                    .putExtra(context.getString(R.string.key_goal), NaviDataUtils.toStationData(onStation))
                    .putExtra(context.getString(R.string.key_query), walkQuery))
            }
        }
        // The fare of the fare section that starts on this edge: its area opens the fare screen.
        val price = totalFare?.firstOrNull { it.edgeFrom.toIntOrNull() == edge.property.edgeId }
        if (price != null) {
            b.setShowSection1(true)
            b.routeConstraintK.visibility = View.VISIBLE
            b.routeTextM.text = ResourceTimeUtils.formatString(R.string.fare_item_price, price.value)
            b.routeConstraintK.setOnClickListener(ActionClickListener(1, this, FarePriceClickListener(this, "fare", index, edges, ArrayList(chargePrices.orEmpty()),
                Pair(!convenienceTicketIds.isNullOrEmpty(), convenienceTicketIds.orEmpty()),
                Pair(!discountedTicketIds.isNullOrEmpty(), discountedTicketIds.orEmpty()), Pair(null, null), stationMap, price, false, data)))
        }
        // An express fare with its ticket groups starting on this edge: its area opens the fare screen on those tickets.
        val expPrice = totalExpFare?.firstOrNull { it.edgeFrom.toIntOrNull() == edge.property.edgeId && it.expTicket != null } ?: return
        b.setShowSection2(true)
        b.routeConstraintP.visibility = View.VISIBLE
        b.routeTextW.text = ResourceTimeUtils.formatString(R.string.fare_item_price, expPrice.value)
        b.routeConstraintP.setOnClickListener(DetailClickListener(this, ExpTicketFareClickListener(this, "fare", index, edges, ArrayList(chargePrices.orEmpty()),
            stationMap, price, false, expPrice.expTicket, serializeData.orEmpty(), orgParams, engineVer, totalPrice, data), 1))
    }

    /**
     * Refreshes the detail after its stop list is folded or unfolded: takes [edge] and its prices
     * again and applies the line flags ([section1] to [section5]) to the binding. The other values
     * are those [bind] took; nothing changes once the page is closed ([isClosed]).
     */
    @Suppress("UNCHECKED_CAST")
    fun updateDetail(
        edges: List<*>, data: ConditionData, stationMap: HashMap<*, *>, edge: Feature.RouteInfo.Edge,
        totalFare: List<*>?, totalExpFare: List<*>?,
        chargePrices: List<Feature.RouteInfo.Property.ChargePrice>?, seasonInfos: List<Feature.RouteInfo.Property.SeasonInfo>?,
        codeCounts: HashMap<*, *>, isClosed: Boolean, serializeData: String?, orgParams: String?, engineVer: String?,
        totalPrice: Feature.RouteInfo.Property.TotalPrice?, isExtend: Boolean, isMemo: Boolean,
    ) {
        if (isClosed) return
        this.edge = edge
        priceList = totalFare as List<Feature.RouteInfo.Property.Price>?
        expPrices = totalExpFare as List<Feature.RouteInfo.Property.ExpPrice>?
        binding?.apply {
            setShowSection1(section1)
            setShowSection2(section2)
            setShowSection3(section3)
            setShowSection4(section4)
            setShowSection5(section5)
        }
    }

    /** Shows the train position of [entity] on this edge; null hides it. */
    fun updateRealTime(entity: LocationTrainData.Location.Entities?, fromStopCode: String, departureMillis: Long, toStopCode: String, multiTrain: Boolean) {
        val trainView = binding?.trainView ?: return
        trainView.updateTrainStatus(entity, fromStopCode, departureMillis, toStopCode)
        hasRealTime = entity != null
        realTimeIcon?.visibility = if (hasRealTime) View.VISIBLE else View.GONE
    }

    /** Records a delay of [delayMin] minutes on the departure ([isDeparture]) or arrival; -1 clears it. */
    fun setDelayMinutes(delayMin: Int, isDeparture: Boolean) {
        if (isDeparture) {
            departureDelay = delayMin
            departureMillisText = if (departureTime > 0) (departureTime + maxOf(delayMin, 0) * 60_000L).toString() else null
        } else {
            arrivalDelay = delayMin
        }
    }

    /** setDelayMinutes, as the bus updater calls it. */
    fun showDelay(delayMin: Int, isDeparture: Boolean) = setDelayMinutes(delayMin, isDeparture)

    fun isUgc01TutorialShowing(): Boolean = ugc01Tutorial?.visibility == View.VISIBLE

    fun isUgc02TutorialShowing(): Boolean = ugc02Tutorial?.visibility == View.VISIBLE

    /** Shows or hides the UGC tutorial 01 ([isUgc01]) or 02. */
    fun showTutorial(isUgc01: Boolean, show: Boolean) {
        (if (isUgc01) ugc01Tutorial else ugc02Tutorial)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Greys the edge out of the current congestion-report window, or takes it back in. */
    fun setInactive(inactive: Boolean) {
        isInactive = inactive
        alpha = if (inactive) 0.5f else 1f
    }

    fun setMelribexInside(inside: Boolean) {
        isMelribexInside = inside
    }

    override fun isAvailable(key: String?): Boolean = key != null && key == code

    override fun select(key: String?) {
        isSelected = true
    }

    override fun reset() {
        isSelected = false
    }

    override fun show() {
        isActivated = true
    }

    override fun hide() {
        isActivated = false
    }

    /** True once the arrival of the edge lies before [timestamp]; an edge without a time never expires. */
    override fun isExpired(timestamp: Long): Boolean = arrivalTime in 1 until timestamp
}
