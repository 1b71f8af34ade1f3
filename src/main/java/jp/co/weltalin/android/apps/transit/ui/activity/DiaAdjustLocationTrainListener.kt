/*
 * Relays train-position events into DiaAdjustActivity. The loading view is shown on connect and
 * hidden on disconnect. A trip-status change empties the adapter's train list and turns off the
 * realtime flag. A location update replaces the list, writes the note text from the header
 * timestamp and then repositions the timetable.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager

/**
 * 列車走行位置取得のコールバック
 */
class DiaAdjustLocationTrainListener(
    private val activity: DiaAdjustActivity
) : LocationTrainManager.LocationTrainCallback {
    override fun onConnected() {
        activity.mBinding.loadingView.show()
    }

    override fun onDisconnected() {
        activity.mBinding.loadingView.hide()
    }

    override fun onTripStatusChanged(status: LocationTrainData.TripStatus) {
        // 走行位置データをクリア
        if (activity.timetableAdapter != null) {
            activity.timetableAdapter!!.trainLocations = ArrayList()
            activity.timetableAdapter!!.notifyDataSetChanged()
        }
        // The realtime flag is cleared even when no adapter exists yet.
        DiaAdjustActivity.Companion.applyRealtimeFlag(activity, false)
    }

    override fun onLocationUpdated(response: LocationTrainData) {
        // 位置取得成功時に表示を更新
        if (activity.timetableAdapter != null) {
            activity.timetableAdapter!!.trainLocations = response.location?.entities?.let { ArrayList(it) }
            activity.timetableAdapter!!.notifyDataSetChanged()
        }
        // The timestamp may be null when the header or location is missing, and nextText receives
        // it unchanged.
        val timestamp = response.location?.header?.timestamp
        activity.mBinding.noteText.text = activity.nextText(timestamp)
        // This is posted instead of called directly, so the repositioning runs on a later pass of
        // the message loop, after this callback returns.
        activity.handler.post({ activity.setTimetablePosition() })
    }

    /**
     * Stopping needs no handling here.
     */
    override fun onStopped() {
    }
}
