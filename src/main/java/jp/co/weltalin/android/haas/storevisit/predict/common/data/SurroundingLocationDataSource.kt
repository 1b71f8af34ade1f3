/*
 * Polls a passively fed location receiver on a timer and emits one Location or null per tick, for
 * a bounded session on each collection. getData registers the receiver on the main thread, waits
 * the initial delay, then once a minute takes one pending update, mapping missing or mocked fixes
 * to null. When the nine-minute timeout ends the loop, the ticker is cancelled and the receiver
 * unregistered.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import jp.co.weltalin.android.haas.core.data.sensor.GpsModel
import jp.co.weltalin.android.haas.core.data.sensor.GpsModelImpl
import jp.co.weltalin.android.haas.core.util.isMocked
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.concurrent.TimeUnit

/**
 * 端末の位置を定期取得し Location の Flow を返す。
 */
class SurroundingLocationDataSource(
    context: Context,
) {

    private val gpsModel: GpsModel = GpsModelImpl(
        context,
        LocationRequest.Builder(Priority.PRIORITY_PASSIVE, FLP_INTERVAL)
            .setMinUpdateIntervalMillis(FLP_MIN_INTERVAL)
            .build()
    )

    fun getData(): Flow<Location?> = channelFlow {
        val tickerChannel = ticker(INTERVAL, INITIAL_DELAY, mode = TickerMode.FIXED_DELAY)
        val locationChannel = withContext(Dispatchers.Main) {
            gpsModel.registerReceiver()
        }

        // runCatching swallows the timeout, so the cleanup below still runs.
        runCatching {
            // With a 5 s first tick and 1 min spacing, values go out near 5, 65, ... 485 s, about
            // nine before the 540 s limit.
            withTimeout(TIMEOUT) {
                gpsModel.setScope(this)
                tickerChannel.receive() // インターバルまで待つ
                // データがない場合やモック位置の場合はnullを送る
                while (true) {
                    // tryReceive does not suspend, so an empty channel gives null instead of
                    // waiting for a fix.
                    send(locationChannel.tryReceive().getOrNull()?.lastLocation?.takeUnless { it.isMocked })
                    tickerChannel.receive() // インターバルまで待つ
                }
            }
        }
        tickerChannel.cancel()
        gpsModel.unregisterReceiver()
    }

    companion object {
        private val INTERVAL = TimeUnit.MINUTES.toMillis(1)
        private val INITIAL_DELAY = TimeUnit.SECONDS.toMillis(5)
        private val TIMEOUT = TimeUnit.MINUTES.toMillis(9)

        private val FLP_INTERVAL = TimeUnit.MINUTES.toMillis(5)
        private val FLP_MIN_INTERVAL = TimeUnit.MINUTES.toMillis(3)
    }
}
