/*
 * Bridges fused location updates into a coroutine channel. registerReceiver creates a conflated
 * channel and subscribes this object as the callback. onLocationResult forwards each result that
 * passes hasValidLocation into that channel from a coroutine in the scope given to setScope.
 * unregisterReceiver unsubscribes and closes the channel. setScope has to be called before updates
 * arrive, because with no scope results are dropped. Send failures are logged and swallowed.
 */
package jp.co.weltalin.android.haas.core.data.sensor

import android.content.Context
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import java.util.concurrent.CancellationException
import jp.co.weltalin.android.haas.core.extension.hasValidLocation
import jp.co.weltalin.android.silop.util.SdkLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * Sensor model for gps.
 */
internal class GpsModelImpl(context: Context, private val request: LocationRequest) :
    LocationCallback(), GpsModel {
    companion object {
        private val TAG = "GpsModel"
    }

    private var fusedLocationProviderClient: FusedLocationProviderClient

    private var scope: CoroutineScope? = null

    private var channel: Channel<LocationResult>? = null

    init {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    }

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    override suspend fun registerReceiver(): ReceiveChannel<LocationResult> {
        // Conflated, so a slow collector sees only the newest location, and send never waits for
        // room.
        val channel = Channel<LocationResult>(Channel.CONFLATED)
        this.channel = channel
        fusedLocationProviderClient.requestLocationUpdates(request, this, null)
        return channel
    }

    override fun unregisterReceiver() {
        SdkLog.debug(TAG, "unregisterReceiver")
        fusedLocationProviderClient.removeLocationUpdates(this)
        // Closing ends the collector's loop, and a send still pending afterwards lands in the
        // ClosedSendChannelException branch below.
        channel?.close()
    }

    override fun onLocationResult(result: LocationResult) {
        SdkLog.debug(TAG, "onLocationResult $result")
        // The callback itself is not suspending, so the suspending send runs in a launched
        // coroutine.
        scope?.launch {
            try {
                if (result.hasValidLocation()) {
                    channel?.send(result)
                }
            } catch (e: ClosedSendChannelException) {
                // ignored, channel was closed
                SdkLog.debug(TAG, "closed send channel.")
            } catch (e: CancellationException) {
                // ignored, coroutine was cancelled
                SdkLog.debug(TAG, "cancellation.")
            } catch (t: Throwable) {
                SdkLog.warn(TAG, "sensor error.", t)
            }
        }
    }
}
