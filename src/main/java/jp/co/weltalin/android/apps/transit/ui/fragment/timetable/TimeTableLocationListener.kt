/*
 * Reacts to train-position events for the station list fragment. Connecting shows the loading view
 * and disconnecting hides it. Each visible update redraws the train marker, animates the list row
 * where the train is, and stops tracking when there is no train or the trip has finished. The
 * listener reads and writes the fragment's shared state (trainMdci, trainLoadStarted, items,
 * binding). Both an update and a trip-status change end by resetting trainLoadStarted and clearing
 * the loading state.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.view.View
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import app.databinding.EdgeItemBindingBase2
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData.LocationTrainStatus
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationTrainData
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import java.util.Locale

/**
 * 列車位置情報取得のコールバック
 *
 * @see LocationTrainManager.LocationTrainCallback
 *
 * @property fragment 駅のリストを表示するフラグメント
 */
class TimeTableLocationListener(private val fragment: TimeTableStationListFragment) :
    LocationTrainManager.LocationTrainCallback {

    override fun onConnected() {
        fragment.binding?.loadingView?.show()
    }

    override fun onDisconnected() {
        fragment.binding?.loadingView?.hide()
    }

    override fun onStopped() {}

    override fun onLocationUpdated(response: LocationTrainData) {
        // Returning here also skips the reset of trainLoadStarted and of the loading state at the
        // end of the method.
        if (!fragment.isVisible) {
            return // 画面非表示時は何もしない
        }
        // Only the first entity is used. A missing location or an empty list gives null, and a
        // null entity stops tracking below.
        val entity = response.location?.entities?.firstOrNull()
        // trainMdci is copied from the manager only while it is still empty, so later updates keep
        // the first value.
        if (fragment.trainMdci.isEmpty()) {
            fragment.trainLocationManager?.mdci?.let {
                fragment.trainMdci = it
            }
        }

        val stationCode = fragment.station?.id
        // timeInMillis / 1000 gives the time in seconds for the marker and status checks.
        val dateTime =
            NaviRouteUtils.parseCalendar("${fragment.dateArgs.second}${String.format(Locale.JAPAN, "", TimeTableStationListFragment.parseIntOrNegative(fragment.departureTime))}").timeInMillis / 1000
        // The last stop-time update is taken as the nearest station, with an empty id when there
        // is none.
        val nearestStationCode = entity?.tripUpdate?.stopTimeUpdate?.lastOrNull()?.stopId ?: ""
        fragment.binding?.let { b ->
            stationCode?.let { code ->
                b.trainPositionView?.updateTrainStatus(entity, code, dateTime, nearestStationCode.toString(), isLyingOnDir = true)
            }
        }

        // Old animations are cleared before any new one starts, so at most one row animates per
        // update.
        fragment.clearPositionAnimations()
        if (entity == null) {
            fragment.stopPositionTracking()
        } else {
            // valueOf can return null, and then neither the row animation nor the finished check
            // runs.
            stationCode?.let { code ->
                LocationTrainStatus.valueOf(
                    entity,
                    code,
                    dateTime,
                    nearestStationCode.toString(),
                    isExpectedCourse = true
                )?.also { status ->
                    run {
                        if (status.isRunningOrComing()) {
                            val vehicle = entity.vehicle
                            if (vehicle != null) {
                                // If the vehicle's stopId is already in items, return@run leaves
                                // the run block. Both the row scan and the hiding are skipped, but
                                // the finished check still runs.
                                if (fragment.items.contains(vehicle.stopId)) {
                                    return@run
                                }
                                fragment.binding?.stationListLayout?.let { listLayout ->
                                    for ((index, child) in listLayout.children.withIndex()) {
                                        val itemBinding = DataBindingUtil.findBinding<EdgeItemBindingBase2>(child) ?: continue
                                        val stopStation = itemBinding.stationName.tag as TimetableStationTrainData.Timetable.StopStation
                                        val nearestStopId = entity.nearestStopId ?: entity.vehicle?.stopId
                                        if (stopStation.stationCode == nearestStopId && status.isRunningOrComing()) {
                                            // Passes whether the vehicle status equals 1, and
                                            // flags the first or last row as an edge. For example,
                                            // with 5 children, index 0 or index 4 gives true.
                                            fragment.animateItemPosition(
                                                itemBinding,
                                                entity.vehicle?.status == 1,
                                                index == 0 || index == listLayout.childCount - 1
                                            )
                                            return@run
                                        }
                                    }
                                }
                            }
                            // 該当する駅が見つからない場合は列車表示を隠す
                            fragment.binding?.trainPositionView?.visibility = View.GONE
                        }
                    }

                    // Runs for every non-null status, including those that skipped the animation,
                    // so a finished trip always stops tracking.
                    when (status) {
                        is LocationTrainStatus.LocationTrainFinished -> fragment.stopPositionTracking()
                        else -> {} // NOP
                    }
                }
            }
        }
        // Reached on every visible update, whether or not an entity was found.
        fragment.trainLoadStarted = false
        fragment.clearLoadingState()
    }

    override fun onTripStatusChanged(status: LocationTrainData.TripStatus) {
        // 列車位置の表示を初期化
        fragment.binding?.trainPositionView?.visibility = View.GONE
        fragment.clearPositionAnimations()
        fragment.trainLoadStarted = false
        fragment.clearLoadingState()
    }
}
