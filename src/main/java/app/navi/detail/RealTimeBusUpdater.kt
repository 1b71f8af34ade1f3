/*
 * Receives LocationBusManager callbacks and reflects real-time bus data in the route detail views
 * held by EdgeDetailCreator. Trip status changes reset each edge's delay and record the new
 * status. Location updates match each trip view to its response entity, adjust the status, move
 * the highlight and push delay minutes to header, detail and stop views. They also decide whether
 * polling refreshes or the manager stops. Per-edge state is shared through the presenter's
 * tripStatuses, delayStatuses and statusCache maps, keyed by edge index. Both status paths end by
 * sending a real-time bus log when a fragmentHolder exists.
 */
package app.navi.detail

import android.text.TextUtils
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeBusView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeStopStationView
import jp.co.weltalin.android.apps.transit.util.LocationBusManager
import app.functions.FunctionAdapter

internal class RealTimeBusUpdater(
    val detailPresenter: EdgeDetailCreator,
    val callback: FunctionAdapter,
) : LocationBusManager.LocationBusCallback {

    /**
     * Connection changes are forwarded only when the presenter holds a fragmentHolder; without one
     * they are ignored.
     */
    override fun onConnected() {
        detailPresenter.fragmentHolder?.d()
    }

    override fun onDisconnected() {
        detailPresenter.fragmentHolder?.e()
    }

    override fun onTripStatusChanged(status: LocationBusData.TripStatus) {
        // viewStatus and hasVisible are overwritten on every non-null view, so the log below
        // reports the last view visited.
        var viewStatus = RealTimeBusView.ViewStatus.Unspecified.status
        var hasVisible = false
        val p = detailPresenter
        val views = p.viewsByDiaId
        if (views != null) {
            for (v in views.values) {
                if (v != null) {
                    v.binding!!.busView.updateStatus(status)
                    // Each view's tag holds its edge index as an Int, and that index keys
                    // tripStatuses and the other per-edge maps.
                    val index = v.tag as Int
                    p.resetRealTimeDelay(index)
                    hasVisible = v.visibleRealTimeBusView != null
                    viewStatus = v.realTimeBusViewStatus.status
                    p.tripStatuses.put(index, status.status)
                    // If the highlighted view belongs to this edge, its selection is reset because
                    // the trip status changed.
                    val active = p.activeView
                    if (active != null) {
                        if ((active as View).tag as Int == index) {
                            (p.activeView as SelectionCallbacks).reset()
                        }
                    }
                }
            }
        }
        // Once every recorded status is done, the action buttons are hidden and polling starts.
        if (p.isAllStatusDone()) {
            p.setActionButtonsVisible(false)
            p.startPolling()
        }
        p.fragmentHolder?.let {
            SearchResultDetailFragment.sendRealTimeBusLog(
                it.a, viewStatus, hasVisible, p.busManager.corporationIds,
            )
        }
        // The reroute button is hidden here and shown again at the end of every location update.
        p.rerouteHeaderView?.setRerouteButtonVisibility(false)
    }

    override fun onLocationUpdated(response: LocationBusData) {
        var viewStatus = RealTimeBusView.ViewStatus.Unspecified.status
        var allPassing = true
        var refresh = false
        var hasVisible = false
        val p = detailPresenter
        val manager = p.busManager
        // viewsByDiaId must be set here; its keys are trip ids that are matched against the
        // response entities.
        for ((tripId, value) in p.viewsByDiaId!!) {
            // A trip absent from the response gets a placeholder entity with Unspecified status
            // and no vehicle or trip update.
            val entity =
                response.location!!.entities.firstOrNull { it.tripId == tripId }
                    ?: LocationBusData.Location.Entities(
                        "", LocationBusData.TripStatus.Unspecified.status, 0, null, null,
                    )
            if (value != null && entity.tripStatus.isNotEmpty()) {
                val index = value.tag as Int
                var tripStatus = LocationBusData.TripStatus.Unspecified
                // Without a vehicle, both the stop id and the status id are blank, which later
                // skips the delayStatuses and statusCache writes.
                val informationStatus =
                    if (entity.vehicle != null) {
                        Pair(
                            entity.vehicle!!.stopId ?: "",
                            if (entity.vehicle!!.status.toString().isNotEmpty()) entity.vehicle!!.status.toString() else "",
                        )
                    } else Pair("", "")
                val stopId = informationStatus.first
                val statusId = informationStatus.second
                if (entity.tripStatus.isNotEmpty()) {
                    tripStatus = entity.getTripStatus()
                    // A running status is kept only when the vehicle's stop appears among this
                    // edge's stations.
                    if (LocationBusData.TripStatus.DepartedSectionRunning == tripStatus &&
                        value.stationList != null
                    ) {
                        val stationList = value.stationList ?: return
                        var hasStation = false
                        for (station in stationList) {
                            if (station?.code == stopId) {
                                hasStation = true
                                break
                            }
                        }
                        // The bus stop is not on this edge, so the running position cannot be shown
                        if (!hasStation) {
                            // With no highlighted view, the departure time decides. It is compared
                            // with now rounded down to the minute (125,000 ms becomes 120,000),
                            // and an earlier departure gives PositioningImpossible, otherwise
                            // DepartedNotArrived. The entity is rewritten so later checks and the
                            // bus view see the adjusted status.
                            tripStatus =
                                if (p.activeView == null) {
                                    if (value.depTimeInMillis < System.currentTimeMillis() / 60000 * 60000)
                                        LocationBusData.TripStatus.PositioningImpossible
                                    else LocationBusData.TripStatus.DepartedNotArrived
                                } else LocationBusData.TripStatus.PositioningImpossible
                            entity.tripStatus = tripStatus.status
                        }
                    }
                }
                // The stop code is blanked when the entity has no stop-time updates, or has a
                // delay without approach info. Then no station view matches and no delay stop is
                // recorded.
                val stopCode =
                    if (entity.isStopTimeUpdateNullOrEmpty() || entity.isNoApproachInfoHasDelayMin()) "" else stopId
                // A running trip always requests a refresh, even when no view matched its stop.
                if (LocationBusData.TripStatus.DepartedSectionRunning == tripStatus) {
                    val view = p.findViewByStationCode(index, stopCode, statusId, tripStatus)
                    // The highlight moves only when a view matches and noRunningBefore(index)
                    // holds.
                    if (view != null && p.noRunningBefore(index)) {
                        p.selectActiveView(view, statusId, index, stopCode)
                    }
                    refresh = true
                } else if (if (LocationBusData.isTripStatusPassing(tripStatus))
                        EdgeDetailCreator.getOnNext(p, index, manager.updateFrequencySec)
                    else entity.isNoApproachInfoHasDelayMin()
                ) {
                    // For passing statuses, getOnNext with the manager's update frequency decides
                    // the refresh; for other statuses, a delay without approach info does.
                    refresh = true
                }
                // A single non-passing trip keeps allPassing false and so keeps the manager
                // running.
                if (!LocationBusData.isTripStatusPassing(tripStatus)) {
                    allPassing = false
                }
                val bv = value.binding!!
                bv.busView.updateEntity(entity, value.realTimeBusKey!!)
                // A delay without approach info is recorded as DepartedSectionRunning, whatever
                // status the entity reports.
                if (entity.isNoApproachInfoHasDelayMin()) {
                    p.tripStatuses.put(index, LocationBusData.TripStatus.DepartedSectionRunning.status)
                } else if (entity.tripStatus.isNotEmpty()) {
                    p.tripStatuses.put(index, entity.tripStatus)
                }
                if (!TextUtils.isEmpty(stopCode)) {
                    p.delayStatuses.put(index, stopCode)
                }
                if (!TextUtils.isEmpty(statusId)) {
                    p.statusCache.put(index, statusId)
                }
                if (entity.tripUpdate != null) {
                    FirebaseCrashlytics.getInstance().log("key:EdgeDetailCreator:updateRealTimeBusDelay")
                    // PositioningImpossible without a delay clears this edge's delay; the four
                    // cases listed below instead push delay minutes to the views.
                    if (LocationBusData.TripStatus.PositioningImpossible == entity.getTripStatus() &&
                        !entity.isNoApproachInfoHasDelayMin()
                    ) {
                        p.resetRealTimeDelay(index)
                    } else {
                        val currentStatus = entity.getTripStatus()
                        if (LocationBusData.TripStatus.NotYetDeparted == currentStatus ||
                            LocationBusData.TripStatus.DepartedNotArrived == currentStatus ||
                            LocationBusData.TripStatus.DepartedSectionRunning == currentStatus ||
                            entity.isNoApproachInfoHasDelayMin()
                        ) {
                            run {
                                // Timeline minutes go to this edge's first header. A detail view
                                // gets timeline and actual minutes only if it sits second in the
                                // list. Each stop view gets timeline minutes, and the next edge's
                                // header gets actual minutes.
                                val views = p.viewsByIndex[index]
                                if (views != null) {
                                    for (view in views) {
                                        if (view is EdgeHeaderView) {
                                            val code = view.code
                                            val timeline = entity.delayMinByStopId(code, true)
                                            val actual = entity.delayMinByStopId(code, false)
                                            view.showDelay(true, timeline, false)
                                            (if (views.size > 1 && views[1] is EdgeDetailView) views[1] as EdgeDetailView else null)?.apply {
                                                showDelay(timeline, true)
                                                showDelay(actual, false)
                                            }
                                            p.updateRerouteButton(views, view, index, true, callback)
                                            // Only the first header of the edge is updated.
                                            break
                                        }
                                    }
                                    val stopViews = p.stopViewsByIndex[index]
                                    if (stopViews != null) {
                                        for (view in stopViews) {
                                            val v = view as EdgeStopStationView
                                            v.showDelay(
                                                entity.delayMinByStopId(v.code, true),
                                                false,
                                            )
                                        }
                                    }
                                    val views2 = p.viewsByIndex[index + 1]
                                    if (views2 != null) {
                                        val headerView = views2.firstOrNull { it is EdgeHeaderView } as EdgeHeaderView?
                                        if (headerView != null) {
                                            headerView.showDelay(false, entity.delayMinByStopId(headerView.code, false), false)
                                            p.updateRerouteButton(views2, headerView, index + 1, true, callback)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Unlike onTripStatusChanged, this log reports the first view that has a visible
                // real-time bus view.
                if (!hasVisible && value.visibleRealTimeBusView != null) {
                    viewStatus = value.realTimeBusViewStatus.status
                    hasVisible = true
                }
            }
        }
        p.rerouteHeaderView?.setRerouteButtonVisibility(true)
        // Every bus has passed, so no further location updates are needed
        if (allPassing) manager.stop()
        // When no trip requested a refresh and all statuses are done, the highlight is cleared
        // with index -1 and polling is refreshed.
        if (!refresh && p.isAllStatusDone()) {
            p.selectActiveView(null, null, -1, null)
            p.refreshPolling()
        }
        p.fragmentHolder?.let {
            SearchResultDetailFragment.sendRealTimeBusLog(
                it.a, viewStatus, hasVisible, manager.corporationIds,
            )
        }
    }
}
