/*
 * Runs on a timer to request bus positions. It posts a LocationBusRunnable with 0, turns each of
 * the manager's request parameter maps into a trip JSON object, joins these into a JSON array,
 * Base64-encodes it and sends it through the LocationBus service with a LocationBusCallback on the
 * same manager.
 */
package jp.co.weltalin.android.apps.transit.util

import android.util.Base64
import java.util.TimerTask
import jp.co.weltalin.android.apps.transit.api.location.LocationBus

/**
 * バスの位置情報を定期的に取得するタスク
 */
class LocationBusPollTask(private val locationBusManager: LocationBusManager) : TimerTask() {

    override fun run() {
        val manager = locationBusManager
        val trips = ArrayList<String>()
        // Posted before the empty check, so it runs on every tick.
        manager.handler.post(LocationBusRunnable(manager, 0))
        val params = manager.requestParam()
        if (params.isEmpty()) {
            return
        }
        // 先頭から最大201件までを対象にする
        var i = 0
        while (i < params.size && i <= 200) {
            val map = params[i]
            // Null entries are skipped but still count toward the 201 limit.
            if (map != null) {
                val diaId = map["diaId"]
                var from = map["from"]
                var to = map["to"]
                val fromStopId = map["fromStopId"]
                val toStopId = map["toStopId"]
                // 3桁の値は先頭に0を補って4桁にする
                if (from != null && from.length == 3) {
                    from = "0$from"
                }
                if (to != null && to.length == 3) {
                    to = "0$to"
                }
                // For example, diaId D1, from 930, to 1005 and no stop ids gives
                // {"tripId":"D1","from":"0930","to":"1005"}.
                var json = "{\"tripId\":\"$diaId"
                if (fromStopId != null) {
                    json = "$json\",\"fromStopId\":\"$fromStopId"
                }
                if (toStopId != null) {
                    json = "$json\",\"toStopId\":\"$toStopId"
                }
                val head = "$json\",\"from\":\"$from"
                // With no to value the object closes right after from:
                // {"tripId":"D1","from":"0930"}.
                var tail = "\"}"
                if (to != null) {
                    tail = "\",\"to\":\"$to\"}"
                }
                trips.add(head + tail)
            }
            i++
        }
        val builder = StringBuilder()
        if (trips.size > 0) {
            builder.append("[")
            val size = trips.size
            for (j in 0 until size) {
                if (j > 0) {
                    builder.append(",")
                }
                builder.append(trips[j])
            }
            builder.append("]")
        }
        val json = builder.toString()
        val encoded = Base64.encodeToString(json.toByteArray(), Base64.DEFAULT)
        // Base64.DEFAULT breaks its output into lines, and removing the breaks keeps the value on
        // one line for the request.
        val param = encoded.replace("\n", "")
        LocationBus().service.get(param).enqueue(LocationBusCallback(manager))
    }
}
