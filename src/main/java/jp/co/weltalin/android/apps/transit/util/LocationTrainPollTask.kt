/*
 * Runs on a timer to request train positions. After posting a DeferredCallRunnable with 0 it reads
 * the manager's request parameter and quits when it is empty. It stops the manager when it is
 * flagged stopped. Otherwise it posts a SpotTrainTaskRunnable with 1 and enqueues a
 * LocationTrainTrip call answered by a LocationTrainCallback.
 */
package jp.co.weltalin.android.apps.transit.util

import android.os.Handler
import java.util.TimerTask
import jp.co.weltalin.android.apps.transit.api.location.LocationTrainTrip
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotTrainTaskRunnable

/**
 * 列車の位置情報を定期的に取得するタスク
 */
class LocationTrainPollTask(private val locationTrainManager: LocationTrainManager) : TimerTask() {

    override fun run() {
        val manager = locationTrainManager
        val handler: Handler = manager.handler
        handler.post(DeferredCallRunnable(manager, 0))
        val param = manager.mGetRequestParam()
        if (param.length == 0) {
            return
        }
        if (manager.isStopped) {
            manager.stop()
            return
        }
        handler.post(SpotTrainTaskRunnable(manager, 1))
        val call = LocationTrainTrip().service.post(param, "1")
        call.enqueue(LocationTrainCallback(manager))
        manager.callHolder.calls.add(call)
    }
}
