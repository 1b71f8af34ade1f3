package jp.co.weltalin.android.apps.transit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * The real-time status row of a bus: where the bus is relative to the stop, and its delay there.
 */
class RealTimeBusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RealTimeVehicleView(context, attrs, defStyleAttr) {

    /** The statuses of the bus location API, by their codes. */
    enum class ViewStatus(val status: String) {
        Unspecified(""),
        NotYetDeparted("0"),
        DepartedNotArrived("1"),
        DepartedSectionRunning("2"),
        Passing("3"),
        PositioningImpossible("4");

        companion object {
            fun of(tripStatus: LocationBusData.TripStatus): ViewStatus =
                entries.firstOrNull { it.status == tripStatus.status } ?: Unspecified
        }
    }

    var viewStatus: ViewStatus = ViewStatus.Unspecified
        private set

    /** Shows the trip's status with no delay; an unknown or unlocatable trip hides the row. */
    fun showTripStatus(tripStatus: LocationBusData.TripStatus) {
        showStatus(tripStatus, null)
    }

    fun updateStatus(tripStatus: LocationBusData.TripStatus) = showTripStatus(tripStatus)

    /** Shows the bus of [entity] as seen from the stop [stopId], with its delay there. */
    fun showLocation(entity: LocationBusData.Location.Entities, stopId: String) {
        showStatus(entity.getTripStatus(), entity.delayMinByStopIdForTimeTable(stopId))
    }

    fun updateEntity(entity: LocationBusData.Location.Entities, stopId: String) = showLocation(entity, stopId)

    private fun showStatus(tripStatus: LocationBusData.TripStatus, delayMin: Int?) {
        viewStatus = ViewStatus.of(tripStatus)
        val statusRes = when (viewStatus) {
            ViewStatus.NotYetDeparted -> R.string.realtime_bus_not_departed_text
            ViewStatus.DepartedNotArrived -> R.string.realtime_bus_approaching_text
            ViewStatus.DepartedSectionRunning -> R.string.realtime_train_running_text
            ViewStatus.Passing -> R.string.realtime_bus_passed_text
            ViewStatus.Unspecified, ViewStatus.PositioningImpossible -> {
                visibility = View.GONE
                return
            }
        }
        // The delay is shown only while the bus is still to come and its delay is known.
        val detailText = when {
            delayMin == null || delayMin < 0 || viewStatus == ViewStatus.Passing -> ""
            delayMin > 0 -> ResourceTimeUtils.formatString(R.string.realtime_train_delay_text, delayMin.toString())
            else -> ResourceTimeUtils.getStringRes(R.string.realtime_train_ontime_text)
        }
        val detailColor = ResourceTimeUtils.getColor2(if (delayMin != null && delayMin > 0) R.color.v1_text_negative else R.color.v1_text_positive)
        val background = if (viewStatus == ViewStatus.Passing) {
            R.drawable.bg_realtime_gray
        } else if (delayMin != null && delayMin > 0) {
            R.drawable.bg_realtime_red
        } else {
            R.drawable.bg_realtime_green
        }
        updateStatusView(ResourceTimeUtils.getStringRes(statusRes), R.style.realtime_status_running_text, 0, detailText, detailColor,
            backgroundResId = background)
    }
}
