/*
 * A function object whose behaviour depends on kind. The source is cast to
 * RouteRegistrationViewModel or to TransitLocationClient to match the kind, and a source of the
 * wrong type throws ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import android.location.Location
import app.navi.support.TransitLocationClient
import jp.co.weltalin.android.apps.transit.api.data.StationData

/**
 * kind 0 は駅データを追加し、それ以外は位置情報の取得を待つ
 */
class StationCollectorFunction internal constructor(private val source: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> (source as RouteRegistrationViewModel).stations.add(p1 as StationData)
            else -> {
                var result: Location? = null
                val client = (source as TransitLocationClient)
                var waited = 0L
                // Blocks the calling thread, polling every 500 ms, until the client stops, a
                // location arrives, or durationMillis has passed. With durationMillis 2000 it
                // sleeps at most four times. An interrupt is only printed, and the loop carries
                // on.
                while (!client.stopped && waited < client.durationMillis && client.lastLocation == null) {
                    waited += 500
                    try {
                        Thread.sleep(500)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                // Null when time ran out or the client stopped before any location arrived.
                result = client.lastLocation
                return result
            }
        }
        // Only the kind 0 branch reaches this, returning Unit after adding the station.
        return Unit
    }
}
