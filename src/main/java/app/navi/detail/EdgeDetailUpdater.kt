/*
 * Refreshes one route edge's detail section each time it is invoked with six line-state flags.
 * Every stop view gets arrow icons and a background color from the flags, then the detail view is
 * rebuilt from route, session and search data. The detail view's expanded state is copied to its
 * own header and to the header tagged one higher. The session's current view is then checked so
 * selection can follow this edge. Integer view tags order details and headers, and the session
 * holds the shared status maps and view list.
 */
package app.navi.detail

import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderBaseView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeStopStationView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class EdgeDetailUpdater(
    private val stopViews: ArrayList<EdgeStopStationView>,
    private val hideArrows: Boolean,
    private val feature: Feature,
    private val detailView: EdgeDetailView,
    private val items: List<*>?,
    private val conditionData: ConditionData,
    private val labels: HashMap<*, *>,
    private val edge: Feature.RouteInfo.Edge,
    private val stops: List<*>?,
    private val timetables: List<*>?,
    private val session: EdgeDetailCreator,
    private val extras: HashMap<*, *>,
    private val resultInfo: ResultInfo,
    private val flag: Boolean,
    private val searchCondition: ClientSearchCondition,
    private val headerView: EdgeHeaderBaseView
) : (Boolean, Boolean, Boolean, Boolean, Int, Boolean) -> Unit {

    override fun invoke(
        trainLineTopArrow: Boolean,
        trainLineBottomL1Arrow: Boolean,
        trainLineBottomL2Arrow: Boolean,
        trainLineDetour: Boolean,
        trainLineWarning: Int,
        trainLineTransitBeforeTrain: Boolean
    ) {
        for (stopStationView in stopViews) {
            val binding = stopStationView.binding
            // Stops without a binding skip the arrow updates but still get a background color
            // below.
            if (binding != null) {
                binding.expCostUpper.setVisibility(if (trainLineTopArrow) View.VISIBLE else View.INVISIBLE)
                binding.expCostDowner.setVisibility(if (trainLineTopArrow) View.VISIBLE else View.INVISIBLE)
                binding.costUpper.setVisibility(if (hideArrows) View.INVISIBLE else View.VISIBLE)
                binding.costDowner.setVisibility(if (hideArrows) View.INVISIBLE else View.VISIBLE)
                // The downward arrow image is used only when the stop is highlighted and the
                // matching flag is set; every other case gets the bar image.
                if (stopStationView.highlighted && trainLineBottomL1Arrow) {
                    binding.costDowner.setImageResource(R.drawable.yajirushi_shita)
                } else {
                    binding.costDowner.setImageResource(R.drawable.yajirushi_bar)
                }
                if (stopStationView.highlighted && trainLineBottomL2Arrow) {
                    binding.expCostDowner.setImageResource(R.drawable.yajirushi02_shita)
                } else {
                    binding.expCostDowner.setImageResource(R.drawable.yajirushi02_bar)
                }
            }
            // Colors follow a priority: detour beats warning, and warning beats
            // transit-before-train. For example, detour false, warning 2 and transit true gives
            // the attention color, while warning 0 and transit true gives the reserve color.
            stopStationView.setBackgroundColor(
                if (trainLineDetour) {
                    ResourceTimeUtils.getColor2(R.color.bg_detour_route)
                } else if (trainLineWarning >= 1) {
                    ResourceTimeUtils.getColor2(R.color.v1_surface_attention)
                } else if (trainLineTransitBeforeTrain) {
                    ResourceTimeUtils.getColor2(R.color.v1_surface_reserve)
                } else {
                    ResourceTimeUtils.getColor2(R.color.v1_surface_primary)
                }
            )
            if (stopStationView.background == null) {
                stopStationView.binding!!.root.viewTreeObserver
                    .addOnGlobalLayoutListener(
                        StopStationLayoutListener(stopStationView)
                    )
            }
        }
        val property = feature.routeInfo.property
        // Arguments are positional: charge prices, season infos and the closed state come from the
        // session, and the serialized data, original params and total price come from the route's
        // property.
        detailView.updateDetail(
            items!!,
            conditionData,
            labels,
            edge,
            stops,
            timetables,
            session.chargePrices,
            session.seasonInfos,
            extras,
            session.isClosed,
            property.serializeData,
            property.orgParams,
            resultInfo.engineVer,
            feature.routeInfo.property.totalPrice,
            flag,
            searchCondition.isMemo
        )
        // The tag must be a non-null Int or this cast throws; headers are matched against it
        // below.
        var tag = detailView.tag as Int
        headerView.setExpanded(detailView.expanded, false)
        // Expand the header that follows this detail view
        for (id in session.allViews) {
            if (id is EdgeHeaderBaseView) {
                if (id.tag as Int == tag + 1) {
                    id.setExpanded(detailView.expanded, true)
                    break
                }
            }
        }
        run {
            val currentView = session.findCurrentView()
            // Selection runs only when the current view is not some other detail view and not a
            // stop view with a different tag; a null or differently typed current view passes.
            if ((currentView !is EdgeDetailView || detailView == currentView) &&
                (currentView !is EdgeStopStationView || currentView.tag as Int == tag)
            ) {
                session.preferHeaders = detailView.expanded
                if (session.subscriptions.hasSubscriptions()) {
                    session.selectView(session.findCurrentView())
                }
                // Each of the three lookups falls back to an empty string when the session map has
                // no entry for this tag, so the later non-null assertions hold.
                var delayStatus: String? = ""
                if (session.delayStatuses[tag] != null) {
                    delayStatus = session.delayStatuses.get(tag)
                }
                var str: String? = ""
                if (session.statusCache[tag] != null) {
                    str = session.statusCache.get(tag)
                }
                var tripStatus: String? = ""
                if (session.tripStatuses[tag] != null) {
                    tripStatus = session.tripStatuses.get(tag)
                }
                val tripStatus2 = LocationBusData.TripStatus.getTripStatus(tripStatus!!)
                // This is an identity comparison: only the DepartedSectionRunning status leads to
                // finding a station view and making it active.
                if (LocationBusData.TripStatus.DepartedSectionRunning === tripStatus2) {
                    var codeView = session.findViewByStationCode(tag, delayStatus!!, str!!, tripStatus2)
                    // This is the same guard as above, applied to the view found by station code
                    // before it is made active.
                    if ((codeView !is EdgeDetailView || detailView == codeView) &&
                        (codeView !is EdgeStopStationView || codeView.tag as Int == detailView.tag as Int)
                    ) {
                        session.selectActiveView(codeView, str, tag, delayStatus)
                    }
                }
            }
        }
    }
}
