/*
 * Reacts to bus location callbacks by updating a TimeTableStationListFragment. Connection events
 * show or hide its loading view, and trip status changes show the status and reset position and
 * loading state. Location updates place a marker on the matching stop row. The listener keeps no
 * state of its own and reads and writes fragment fields such as busMdci, busLoadStarted,
 * busLocationManager and itemsSnapshot. When the first entity reports a passing trip, it stops the
 * fragment's managers, may run one last position animation, and clears the manager's listener and
 * the fragment's manager reference.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import androidx.databinding.DataBindingUtil
import app.databinding.EdgeItemBindingBase2
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableBusstopTripData
import jp.co.weltalin.android.apps.transit.util.LocationBusManager.LocationBusCallback

class TimetableBusLocationListener(private val fragment: TimeTableStationListFragment) : LocationBusCallback {
    override fun onConnected() {
        fragment.binding?.loadingView?.show()
    }

    override fun onDisconnected() {
        fragment.binding?.loadingView?.hide()
    }

    /**
     * A status change ends any pending load: old animations are cleared and the load flag is reset
     * before clearLoadingState runs.
     */
    override fun onTripStatusChanged(status: LocationBusData.TripStatus) {
        fragment.binding?.busPositionView?.showTripStatus(status)
        fragment.clearPositionAnimations()
        fragment.busLoadStarted = false
        fragment.clearLoadingState()
    }

    override fun onLocationUpdated(response: LocationBusData) {
        // Updates that arrive while the fragment is hidden are dropped, and the load flag reset at
        // the end is skipped in that case.
        if (!fragment.isVisible) {
            return
        }
        // Only the first entity is used; a null or empty list goes straight to the flag reset at
        // the end.
        response.location?.entities?.let { entities ->
            entities.firstOrNull()?.let { trainLocationEntity ->
                if (fragment.busMdci.isEmpty()) {
                    // busMdci is copied from the manager only while the fragment's value is still
                    // empty, so the first non-null value is kept.
                    fragment.busLocationManager?.mdci?.let { mdci ->
                        fragment.busMdci = mdci
                    }
                }

                // バス位置
                fragment.fromStationCode?.let { stationCode ->
                    fragment.binding?.busPositionView?.showLocation(trainLocationEntity, stationCode)
                }

                // 前回のバス位置表示をクリア
                fragment.clearPositionAnimations()

                // The labelled run block lets each return@positioning skip the rest of the
                // positioning while still reaching the passing check below.
                run positioning@{
                    // 運行中の場合
                    if (trainLocationEntity.isTripStatusRunning()) {
                        val vehicle = trainLocationEntity.vehicle
                        if (vehicle != null) {
                            // 対象外の停留所、またはStopTimeUpdateが存在しない場合は位置を表示しない
                            if (vehicle.stopId in fragment.itemsSnapshot ||
                                    trainLocationEntity.tripUpdate?.stopTimeUpdate.isNullOrEmpty()) {
                                // Vehicles at stops listed in itemsSnapshot, and trips without
                                // stop time updates, get no marker and no PositioningImpossible
                                // status.
                                return@positioning
                            }

                            // 出発時刻の取得
                            var departureTime = 0
                            // departureTime stays 0 when the fragment has no departure time or an
                            // empty one; otherwise parseIntOrNegative converts it.
                            fragment.departureTime?.let {
                                if (it.isNotEmpty()) {
                                    departureTime = TimeTableStationListFragment.parseIntOrNegative(fragment.departureTime)
                                }
                            }

                            // Rows are scanned top to bottom, and the first row whose tagged stop
                            // is the vehicle's stop and whose arrival or departure time is at or
                            // before departureTime gets the marker. For example, with
                            // departureTime 1030 a matching row arriving at 1025 qualifies, but
                            // one arriving and departing at 1040 does not. Each row's stationName
                            // tag must be a StopBusstop, or the cast throws.
                            fragment.binding?.let { binding ->
                                binding.stationListLayout.childCount.let { size ->
                                    for (i in 0 until size) {
                                        // トリップ運行表
                                        DataBindingUtil.findBinding<EdgeItemBindingBase2>(binding.stationListLayout.getChildAt(i))?.let { b ->
                                            (b.stationName.tag as TimetableBusstopTripData.Timetable.StopBusstop).let { stopBusstop ->
                                                val (busstopId, _, busstopDepartureTime, busstopArrivalTime) = stopBusstop
                                                // 車両のいる停留所で、時刻を過ぎている行に位置を表示する
                                                if (busstopId == trainLocationEntity.vehicle?.stopId &&
                                                        (departureTime >= TimeTableStationListFragment.parseIntOrNegative(busstopArrivalTime) ||
                                                                departureTime >= TimeTableStationListFragment.parseIntOrNegative(busstopDepartureTime))) {
                                                    // The second argument is true when the vehicle
                                                    // status equals 1, and the third is true for the
                                                    // first or last row.
                                                    fragment.animateItemPosition(b,
                                                            trainLocationEntity.vehicle?.status == 1,
                                                            i == 0 || i == fragment.binding?.stationListLayout?.let { it.childCount - 1 })
                                                    return@positioning
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when the trip is running but there is no vehicle or binding, or
                        // no row matched, so the view reports that positioning is impossible.
                        fragment.binding?.busPositionView?.showTripStatus(LocationBusData.TripStatus.PositioningImpossible)
                    }
                }
                // 通過済みの場合
                if (LocationBusData.isTripStatusPassing(trainLocationEntity.getTripStatus())) {
                    // A passing trip ends tracking. If a position was already shown and
                    // arrivalStopIndex is set, one more animation runs with the manager's update
                    // interval, which is null if the manager is gone.
                    fragment.stopLocationManagers()
                    fragment.arrivalStopIndex.let { position ->
                        if (position != -1 && fragment.busPositionShown) {
                            fragment.busLocationManager?.updateFrequencySec.let { c ->
                                fragment.showPositionAnimation(position, c)
                            }
                        }
                    }
                    // The manager's listener is cleared before the fragment drops its reference,
                    // so a manager still held elsewhere no longer points at this callback.
                    fragment.busLocationManager?.listener = null
                    fragment.busLocationManager = null
                }
            }
        }
        // Runs after every update that reaches this point, whether or not a row matched, so the
        // load flag is always reset for visible updates.
        fragment.busLoadStarted = false
        fragment.clearLoadingState()
    }
}
