package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import jp.co.weltalin.android.silop.util.SdkLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * Sensor model for Wi-Fi: starts a scan on register and sends the scan results that the system
 * broadcasts when it completes.
 */
internal class WifiModelImpl(context: Context) : BroadcastReceiver(), WifiModel {

    companion object {
        private val TAG = WifiModel::class.java.simpleName
    }

    private val context: Context = context.applicationContext

    private val wifiManager = this.context.getSystemService(Context.WIFI_SERVICE) as WifiManager?

    private var scope: CoroutineScope? = null

    private var channel: Channel<List<ScanResult>>? = null

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    override suspend fun registerReceiver(): ReceiveChannel<List<ScanResult>> {
        val channel = Channel<List<ScanResult>>(Channel.CONFLATED)
        this.channel = channel
        context.registerReceiver(this, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        @Suppress("DEPRECATION")
        wifiManager?.startScan()
        return channel
    }

    override fun unregisterReceiver() {
        SdkLog.debug(TAG, "unregisterReceiver")
        // Called again after the last scan; a receiver that is not registered is no error here.
        runCatching { context.unregisterReceiver(this) }
        channel?.close()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val results = runCatching { wifiManager?.scanResults }.getOrNull() ?: return
        scope?.launch {
            try {
                channel?.send(results)
            } catch (e: ClosedSendChannelException) {
                SdkLog.debug(TAG, "closed send channel.")
            }
        }
    }
}
