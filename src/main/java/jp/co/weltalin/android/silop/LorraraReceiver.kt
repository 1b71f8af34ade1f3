package jp.co.weltalin.android.silop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.co.weltalin.android.silop.service.LorraraSendJobIntentService

/**
 * Receives the measurements of the network-logging SDK (registered by its canonical name in
 * SilopNetworkLogging.initialize) and hands them to the send service.
 */
class LorraraReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        LorraraSendJobIntentService.enqueueWork(context, intent)
    }
}
