/*
 * Turns a passive location subscription into a time-limited stream that samples the latest fix
 * once a minute. getData registers the GpsModel receiver on the main thread. A ticker then drives
 * a loop that forwards whatever location is waiting, or null, into the flow. After nine minutes
 * the timeout ends the loop, and the ticker and receiver are released.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.haas.core.data.sensor.GpsModel
import jp.co.weltalin.android.haas.core.data.sensor.GpsModelImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class SurroundingLocationDataSource(context: Context) {
    companion object {
        @Suppress("unused")
        private const val TAG = "SurroundingLocationDataSource"
        private val INTERVAL = TimeUnit.MINUTES.toMillis(1L)
        private val INITIAL_DELAY = TimeUnit.SECONDS.toMillis(5L)
        private val TIMEOUT = TimeUnit.MINUTES.toMillis(9L)
    }

    private val gpsModel: GpsModel =
        GpsModelImpl(
            context,
            LocationRequest().apply {
                // PRIORITY_NO_POWER requests no location work of its own, so fixes arrive only
                // when other apps request location.
                priority = LocationRequest.PRIORITY_NO_POWER
                interval = TimeUnit.MINUTES.toMillis(3)
            }
        )

    suspend fun getData(): Flow<LocationResult?> =
        channelFlow {
            // FIXED_DELAY counts each minute from when the previous tick was taken, so a slow send
            // pushes later ticks back. The first tick fires after 5 s, which gives about nine
            // samples within the 9 min timeout.
            val waitChannel = ticker(
                delayMillis = INTERVAL,
                initialDelayMillis = INITIAL_DELAY,
                mode = TickerMode.FIXED_DELAY
            )
            val gpsChannel = withContext(Dispatchers.Main) {
                gpsModel.registerReceiver()
            }
            // runCatching absorbs the timeout, so execution reaches the cleanup below instead of
            // ending the flow with an exception.
            runCatching {
                withTimeout(TIMEOUT) {
                    gpsModel.setScope(this)
                    while (true) {
                        waitChannel.receive()
                        this@channelFlow.send(
                            gpsChannel
                                // 待たずに取り出す（無ければnull）
                                .tryReceive()
                                .getOrNull()
                        )
                    }
                }
            }
            waitChannel.cancel()
            gpsModel.unregisterReceiver()
        }
}
