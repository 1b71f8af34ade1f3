package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.api.client.CallbackWrapper
import app.dialogs.SafeProgressDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableStationTrain
import jp.co.weltalin.android.apps.transit.ui.activity.ActivityCancelListener
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * Loads the stop list of one train on the fragment's background thread. It first waits for a
 * timetable load started by onCreateView (loadLatch), so that dateArgs sees the kind that load set,
 * then requests the train's stops on the main thread. The thread's looper ends after this run.
 */
class TrainLoadRunnable(private val fragment: TimeTableStationListFragment, private val type: Int) : Runnable {
    override fun run() {
        try {
            fragment.loadLatch?.await()
        } catch (e: InterruptedException) {
            return
        } finally {
            Looper.myLooper()?.quitSafely()
        }
        Handler(Looper.getMainLooper()).post { request() }
    }

    private fun request() {
        val activity = fragment.activity ?: return
        val stationCode = fragment.station?.id
        val trainId = fragment.trainId
        if (stationCode.isNullOrEmpty() || trainId.isNullOrEmpty()) {
            return
        }
        fragment.loadingDialog = SafeProgressDialog(
            activity,
            ResourceTimeUtils.getStringRes(R.string.search_msg_title),
            ResourceTimeUtils.getStringRes(R.string.search_msg_timetable)
        ).apply {
            setOnCancelListener(ActivityCancelListener(fragment, 1))
            show()
        }
        val dateArgs = fragment.dateArgs
        val params: MutableMap<String, String> = LinkedHashMap()
        params["stationCode"] = stationCode
        params["trainId"] = trainId
        // As for the bus trip, the drive-day kind wins over the date.
        if (!TextUtils.isEmpty(dateArgs.first)) {
            params["driveDayKind"] = dateArgs.first!!
        } else if (!TextUtils.isEmpty(dateArgs.second)) {
            params["date"] = dateArgs.second!!
        }
        val call = TimetableStationTrain().service.get(params)
        call.enqueue(CallbackWrapper(TimetableStationResponseCallback(fragment, dateArgs)))
        fragment.requestQueue.calls.add(call)
    }
}
