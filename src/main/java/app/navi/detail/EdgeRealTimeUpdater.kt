/*
 * Feeds live vehicle-position results into the route detail screen built by an EdgeDetailCreator.
 * That creator owns all the state this class reads and writes: per-index trip statuses, delay and
 * status caches, view maps, the real-time tracker and the train manager. As a
 * LocationTrainCallback it receives connection events, trip-status changes and location responses,
 * and as a no-argument function it hands out a snapshot of the creator's pending requests. A
 * location update walks the tracker's segments, picks the section index that shows each vehicle,
 * pushes delays into header, detail and stop views, then sweeps every tracked index and decides
 * whether polling is refreshed. onStopped decides whether the train manager stops and clears the
 * pending state of views whose times have passed.
 */
package app.navi.detail

import android.view.View
import app.functions.FunctionAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailViewExtension
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderBaseView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeHeaderView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeStopStationView
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeViaHeaderView
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager.LocationTrainCallback
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import java.util.Calendar

/**
 * Every callback mutates onLoadingStarted, and most dereference its realTimeTracker with !!, so
 * the tracker must be set before those callbacks arrive; listener is only passed on to
 * updateRerouteButton and is null when built through the secondary constructor.
 */
internal class EdgeRealTimeUpdater(
    internal val onLoadingStarted: EdgeDetailCreator,
    internal val listener: FunctionAdapter?
) : LocationTrainCallback, () -> Any? {

    /** The bus manager's request supplier (kind 0): each poll reads a copy of the creator's bus requests. */
    constructor(onLoadingStarted: EdgeDetailCreator, kind: Int) : this(onLoadingStarted, null)

    /**
     * Each call builds a new ArrayList from realTimeRequests, so later changes to the creator's
     * list do not show in a result already returned; the request objects themselves are shared.
     */
    override fun invoke(): Any? = ArrayList(onLoadingStarted.realTimeRequests)

    override fun onConnected() {
        onLoadingStarted.fragmentHolder?.d()
    }

    override fun onDisconnected() {
        onLoadingStarted.fragmentHolder?.e()
    }

    override fun onTripStatusChanged(status: LocationTrainData.TripStatus) {
        // Both values are overwritten for every index that has a detail view, so the fragment
        // receives the values from the last such index in tracker order.
        var hasRealTime = false
        var statusText = RealTimeTrainView.ViewStatus.Unspecified.status
        // toList() iterates a snapshot of the tracker's indexes, and every index receives the same
        // status from this single callback.
        onLoadingStarted.realTimeTracker!!.indexes.toList().forEach { index ->
            onLoadingStarted.tripStatuses.put(index, status.status)
            // The active view's tag holds its section index, so only the view for this index is
            // reset.
            onLoadingStarted.activeView?.also { view ->
                if ((view as View).tag as Int == index) {
                    view.reset()
                }
            }
            onLoadingStarted.getDetailView(index)?.also { view ->
                view.updateRealTime(LocationTrainData.Location.Entities("", status.status, null, null, null, null, null), "", 0L, "", false)
                hasRealTime = view.visibleRealTimeTrainView != null
                statusText = view.realTimeTrainViewStatus.status
            }
            onLoadingStarted.viewsByIndex[index]?.let { views ->
                val headerView = if (views.size > 0 && views[0] is EdgeHeaderBaseView) {
                    views[0] as EdgeHeaderBaseView
                } else null
                headerView?.setStatusVisible(true)
            }
            onLoadingStarted.stopViewsByIndex[index]?.forEach { view ->
                if (view is EdgeStopStationView) {
                    view.setStatusVisible(true)
                }
            }
            onLoadingStarted.resetRealTimeDelay(index)
        }
        // Once every index has a final status, the action buttons are hidden, polling is started
        // and then train statuses are refreshed.
        if (onLoadingStarted.isAllStatusDone()) {
            onLoadingStarted.setActionButtonsVisible(false)
            onLoadingStarted.startPolling()
            onLoadingStarted.updateTrainStatuses()
        }
        onLoadingStarted.fragmentHolder?.also {
            SearchResultDetailFragment.updateRealTimeStatus(it.a, statusText, hasRealTime, onLoadingStarted.trainManager.corporationIds)
        }
        // Hidden after every status change; onLocationUpdated shows it again after each response.
        onLoadingStarted.rerouteHeaderView?.setRerouteButtonVisibility(false)
    }

    override fun onLocationUpdated(response: LocationTrainData) {
        // The three sets record which indexes this response touched; the sweep after the segment
        // loop treats an index missing from a set as having no vehicle shown, no position or no
        // delay.
        val showedTrainIndexes = HashSet<Int>()
        val checkedIndexes = HashSet<Int>()
        val runningIndexes = HashSet<Int>()
        // Stays true unless a finished trip gets a true result from getOnNext, and it gates the
        // final polling refresh.
        var isLastTrain = true
        // Train mode makes onStopped judge by per-trip end times instead of the tracker's single
        // end time.
        onLoadingStarted.realTimeTracker!!.isTrainMode = true
        // Sorted trip IDs fix the processing order, so when two trips write the same index the
        // later key's values are the ones kept.
        onLoadingStarted.realTimeTracker!!.segments.keys.sorted().forEach { tripId ->
            val entity = response.location?.entities?.firstOrNull {
                it.tripId == tripId
            }
            val segment = onLoadingStarted.realTimeTracker!!.segments[tripId]
            segment?.also {
                val fromIndex = it.fromIndex
                val toIndex = it.toIndex
                if (entity != null) {
                    val delayStopId = entity.nearestStopId ?: ""
                    // vehicleStatus is the string form of the vehicle's status, or empty when
                    // there is no vehicle or that string is empty; an empty value never overwrites
                    // statusCache.
                    val vehicleStatus = entity.vehicle?.takeIf { v -> "${v.status}".isNotEmpty() }?.let { v -> "${v.status}" } ?: ""

                    // Classifies the entity against this segment's boarding stop, departure time
                    // and alighting stop; the when below branches on the resulting subtype.
                    val status = LocationTrainData.LocationTrainStatus.valueOf(entity, it.fromStopCode, it.departureMillis, it.toStopCode, false)
                    val trainComing = status is LocationTrainData.LocationTrainStatus.LocationTrainComing
                    val trainRunning = status is LocationTrainData.LocationTrainStatus.LocationTrainRunning
                    val trainFinished = status is LocationTrainData.LocationTrainStatus.LocationTrainFinished

                    // trainIndex is the section index whose detail view will show the vehicle for
                    // this trip.
                    val trainIndex = when {
                        // A coming train marks the whole segment as departed-not-arrived and is
                        // shown at the segment's own trainIndex.
                        trainComing -> {
                            for (index in fromIndex..toIndex) {
                                onLoadingStarted.tripStatuses.put(index, LocationBusData.TripStatus.DepartedNotArrived.status)
                                checkedIndexes.add(index)
                            }
                            it.trainIndex
                        }
                        trainRunning -> {
                            var runningIndex: Int? = null
                            // The scan runs from the alighting end back to the boarding end and
                            // stops at the first matching view, so the furthest-along index wins.
                            // For example, with fromIndex 2, toIndex 4 and a match at 3, only 4
                            // and 3 are visited; 2 and 4 never join checkedIndexes, so the sweep
                            // marks them PositioningImpossible.
                            for (index in toIndex downTo fromIndex) {
                                if (delayStopId.isNotEmpty()) {
                                    onLoadingStarted.delayStatuses.put(index, delayStopId)
                                }
                                if (vehicleStatus.isNotEmpty()){
                                    onLoadingStarted.statusCache.put(index, vehicleStatus)
                                }
                                val tripStatus = LocationBusData.TripStatus.DepartedSectionRunning
                                val runningView = onLoadingStarted.findViewByStationCode(index, delayStopId, vehicleStatus, tripStatus)
                                if (runningView != null) {
                                    // The status and active view are only set when
                                    // noRunningBefore(fromIndex) holds, but the matched view's
                                    // tag is still used as the display index.
                                    if (onLoadingStarted.noRunningBefore(fromIndex)) {
                                        onLoadingStarted.selectActiveView(runningView, vehicleStatus, index, delayStopId)
                                        onLoadingStarted.tripStatuses.put(index, tripStatus.status)
                                        checkedIndexes.add(index)
                                    }
                                    runningIndex = (runningView as View).tag as Int
                                    break
                                }
                            }
                            // With no matching view in the segment, the vehicle is shown at the
                            // segment's trainIndex and no index is checked.
                            runningIndex ?: it.trainIndex
                        }
                        trainFinished -> {
                            // A finished trip is shown at toIndex and marks the whole segment as
                            // passed; a true result from getOnNext for toIndex clears isLastTrain,
                            // which skips the final polling refresh.
                            if (EdgeDetailCreator.getOnNext(onLoadingStarted, toIndex, onLoadingStarted.trainManager.updateFrequencySec)) {
                                isLastTrain = false
                            }
                            for (index in fromIndex..toIndex) {
                                onLoadingStarted.tripStatuses.put(index, LocationBusData.TripStatus.Passing.status)
                                checkedIndexes.add(index)
                            }
                            toIndex
                        }
                        else -> {
                            // Other statuses leave tripStatuses untouched, so the segment's
                            // indexes become PositioningImpossible unless another trip checked
                            // them.
                            it.trainIndex
                        }
                    }

                    // When no detail view exists, the index stays out of showedTrainIndexes and
                    // the sweep clears it with a null entity.
                    val view = onLoadingStarted.getDetailView(trainIndex)
                    if (view != null) {
                        view.updateRealTime(entity, it.fromStopCode, it.departureMillis, it.toStopCode, it.multiTrain)
                        showedTrainIndexes.add(trainIndex)
                    }
                    // The trip's delay minutes become the margin on its trainTimes entry, whether
                    // or not any view is updated.
                    entity.tripUpdate?.delayMin?.also { delayMin ->
                        onLoadingStarted.realTimeTracker!!.trainTimes[tripId]?.marginMinutes = delayMin
                    }
                    if (entity.tripUpdate != null) {
                        // finished trips keep their delay display as it is
                        var delayApplied = trainFinished
                        if (trainComing || trainRunning || status is LocationTrainData.LocationTrainStatus.LocationTrainNoGuide) {
                            onLoadingStarted.realTimeTracker!!.segments[tripId]?.also { segment ->
                                delayApplied = true
                                // stopIndex is the first element of the pair returned for this
                                // segment's stops and is passed to every per-stop delay lookup
                                // below.
                                val stopIndex = entity.tripUpdate!!.getFromToStopIdIndex(
                                    segment.fromStopCode, segment.departureMillis, segment.toStopCode, false
                                ).first
                                val viewsByIndex = onLoadingStarted.viewsByIndex
                                val listener = listener
                                for (index in fromIndex..toIndex) {
                                    viewsByIndex[index]?.also { views ->
                                        views.find { it is EdgeHeaderBaseView }?.also { view ->
                                            var departureDelay = -1
                                            // Both delays stay -1 when the found header is neither
                                            // subtype, and those -1 values still reach the detail
                                            // view.
                                            var arrivalDelay = -1
                                            // A plain header also has its reroute button
                                            // re-evaluated with this updater's listener; a via
                                            // header does not.
                                            if (view is EdgeHeaderView) {
                                                departureDelay = entity.tripUpdate!!.getDepartureDelayMinByStopId(view.code, stopIndex)
                                                arrivalDelay = entity.tripUpdate!!.getArrivalDelayMinByStopId(view.code, stopIndex)
                                                view.updateDelay(true, departureDelay, entity.tripUpdate!!.getNotGuideFlgByStopId(view.code, stopIndex))
                                                onLoadingStarted.updateRerouteButton(views, view, fromIndex, false, listener)
                                            } else if (view is EdgeViaHeaderView) {
                                                departureDelay = entity.tripUpdate!!.getDepartureDelayMinByStopId(view.code, stopIndex)
                                                arrivalDelay = entity.tripUpdate!!.getArrivalDelayMinByStopId(view.code, stopIndex)
                                                view.updateDelay(departureDelay, entity.tripUpdate!!.getNotGuideFlgByStopId(view.code, stopIndex))
                                            }
                                            (views.getOrNull(1) as? EdgeDetailView)?.also { detailView ->
                                                detailView.setDelayMinutes(departureDelay, true)
                                                detailView.setDelayMinutes(arrivalDelay, false)
                                            }
                                        }
                                        // Every entry in stopViewsByIndex is cast to
                                        // EdgeStopStationView, so that map must hold only such
                                        // views; each shows the departure delay at its own stop
                                        // code.
                                        onLoadingStarted.stopViewsByIndex[index]?.forEach { view ->
                                            val stopView = view as EdgeStopStationView
                                            stopView.updateDelay(
                                                entity.tripUpdate!!.getDepartureDelayMinByStopId(stopView.code, stopIndex),
                                                entity.tripUpdate!!.getNotGuideFlgByStopId(stopView.code, stopIndex)
                                            )
                                        }
                                    }
                                }
                                // The header of the section after the segment holds the alighting
                                // stop, so it receives the arrival delay through
                                // updateDelay(false, ...) and its own reroute check.
                                val nextIndex = toIndex + 1
                                viewsByIndex[nextIndex]?.also { views ->
                                    views.find { it is EdgeHeaderView }?.also { view ->
                                        val stopView = view as EdgeHeaderView
                                        stopView.updateDelay(false, entity.tripUpdate!!.getArrivalDelayMinByStopId(stopView.code, stopIndex), entity.tripUpdate!!.getNotGuideFlgByStopId(stopView.code, stopIndex))
                                        onLoadingStarted.updateRerouteButton(views, stopView, nextIndex, false, listener)
                                    }
                                }
                            }
                        }
                        if (delayApplied) {
                            for (index in fromIndex..toIndex) {
                                runningIndexes.add(index)
                            }
                        }
                    }

                    // Congestion defaults to false without a vehicle; findTimeSlot runs for every
                    // segment, with or without an entity.
                    val hasCongestion = entity.vehicle?.hasCongestion() ?: false
                    EdgeDetailCreator.findTimeSlot(onLoadingStarted, fromIndex, toIndex, hasCongestion, status)
                } else {
                    EdgeDetailCreator.findTimeSlot(onLoadingStarted, fromIndex, toIndex, false, null)
                }
            }
        }
        onLoadingStarted.rerouteHeaderView?.setRerouteButtonVisibility(true)
        var hasRealTime = false
        var statusText = ""
        // Sweeps all tracked indexes: those whose view showed no vehicle get a null entity,
        // unchecked ones become PositioningImpossible, and those outside runningIndexes have their
        // delay reset.
        onLoadingStarted.realTimeTracker!!.indexes.toList().forEach { index ->
            val detailView = onLoadingStarted.getDetailView(index)
            if (!showedTrainIndexes.contains(index) && detailView != null) {
                detailView.updateRealTime(null, "", 0L, "", false)
            }
            if (!checkedIndexes.contains(index)) {
                onLoadingStarted.tripStatuses.put(index, LocationBusData.TripStatus.PositioningImpossible.status)
            }
            if (!runningIndexes.contains(index)) {
                onLoadingStarted.resetRealTimeDelay(index)
            }
            if (detailView != null) {
                if (!hasRealTime && detailView.visibleRealTimeTrainView != null) {
                    hasRealTime = true
                }
                // statusText keeps the first non-empty status in tracker order, whereas
                // onTripStatusChanged keeps the last one.
                if (statusText.isEmpty()) {
                    statusText = detailView.realTimeTrainViewStatus.status
                }
            }
        }
        // Refreshes only when no finished trip reported a following train and every index has a
        // final status; selecting null with index -1 clears the active view before polling is
        // refreshed.
        if (isLastTrain && onLoadingStarted.isAllStatusDone()) {
            onLoadingStarted.selectActiveView(null, null, -1, null)
            onLoadingStarted.refreshPolling()
            onLoadingStarted.updateTrainStatuses()
        }
        onLoadingStarted.fragmentHolder?.also {
            SearchResultDetailFragment.updateRealTimeStatus(it.a, statusText, hasRealTime, onLoadingStarted.trainManager.corporationIds)
        }
    }

    override fun onStopped() {
        val realTimeTracker = onLoadingStarted.realTimeTracker!!
        val now = Calendar.getInstance()
        // In train mode the manager stops when every trip with an end time has ended, or when no
        // trip has one. For example, with end times of 10:00 and 10:30 and the clock at 10:15, it
        // keeps running until 10:30 has passed.
        if (realTimeTracker.isTrainMode) {
            val trainEndTimes = realTimeTracker.trainTimes.values.filter { it.endTime != null }
            if (trainEndTimes.isNotEmpty()) {
                if (trainEndTimes.all { trainTime ->
                        val endTime = trainTime.endTime
                        endTime != null && endTime < now
                    }) {
                    onLoadingStarted.trainManager.stop()
                }
            } else {
                onLoadingStarted.trainManager.stop()
            }
        } else {
            // Outside train mode only the tracker's single end time decides, and a null end keeps
            // the manager running.
            val end = realTimeTracker.end
            if (end != null && end < now) {
                onLoadingStarted.trainManager.stop()
            }
        }
        val viewsByIndex = onLoadingStarted.viewsByIndex
        viewsByIndex.keys.forEach { index ->
            viewsByIndex[index]?.also { views ->
                views.forEach {
                    if (it is EdgeDetailView) {
                        // Only pending detail views are examined; return@forEach moves on to the
                        // next view in the list.
                        if (!it.isPending) {
                            return@forEach
                        }
                        var needResetPending = false
                        val selectedTime = it.departureMillisText
                        if (!selectedTime.isNullOrEmpty()) {
                            // departureMillisText must be a numeric epoch-millisecond string when
                            // it is not empty, because toLong() throws otherwise.
                            val departureTime = selectedTime.toLong()
                            if (departureTime < Calendar.getInstance().timeInMillis) {
                                needResetPending = true
                            }
                        }
                        it.stopTimes.forEach { time ->
                            time?.also {
                                val timeCal = NaviRouteUtils.parseCalendar(time)
                                // Seconds and milliseconds are cleared, so a stop time of 10:15
                                // counts as passed from 10:15:00.001 onward.
                                timeCal.set(Calendar.SECOND, 0)
                                timeCal.set(Calendar.MILLISECOND, 0)
                                if (timeCal.timeInMillis < Calendar.getInstance().timeInMillis) {
                                    needResetPending = true
                                }
                            }
                        }
                        if (!needResetPending){
                            return@forEach
                        }
                        // Clearing pending hides section 5; only views that are neither special
                        // nor rerouted get the primary surface background back.
                        it.isPending = false
                        val binding = it.binding!!
                        binding.showSection5 = false
                        if (!it.isSpecial && it.rerouteCount < 1) {
                            it.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary))
                            if (it.realTimeIcon?.visibility == View.VISIBLE) {
                                if (it.callback != null) {
                                    val edge = it.edge!!
                                    // Congestion and price match are recomputed before the
                                    // callback fires. A price matches when its edgeTo parses to
                                    // this edge's ID; a non-numeric edgeTo or a null list gives
                                    // false. The callback receives isPending already set to false.
                                    it.hasCongestion = EdgeDetailViewExtension.checkCongestion(edge, it.expPrices?.toMutableList())
                                    it.isPriceMatched =
                                        it.priceList?.any {
                                            price -> price.edgeTo.toIntOrNull() == edge.property.edgeId
                                        } ?: false
                                    it.callback!!.invoke(it.hasRealTime, it.hasCongestion, it.isPriceMatched, it.isSpecial, it.rerouteCount, it.isPending)
                                }
                            }
                        }
                    } else if (it is EdgeViaHeaderView) {
                        // Via headers carry no pending flag; any passed stop time restores the
                        // background unless the route is special.
                        var needResetPending = false
                        it.stopTimes.forEach { time ->
                            time?.also {
                                val timeCal = NaviRouteUtils.parseCalendar(time)
                                timeCal.set(Calendar.SECOND, 0)
                                timeCal.set(Calendar.MILLISECOND, 0)
                                if (timeCal.timeInMillis < Calendar.getInstance().timeInMillis) {
                                    needResetPending = true
                                }
                            }
                        }
                        if (needResetPending && !it.isSpecialRoute) {
                            it.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary))
                        }
                    }
                }
            }
        }
    }
}
