/*
 * Broadcast receiver for geofence intents whose onReceive currently does no work.
 */
package jp.co.weltalin.android.haas.storevisit.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import kotlinx.coroutines.runBlocking

internal class GeofenceBroadcastReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // runBlocking would hold onReceive's thread, the main thread by default, until any code
        // placed here finishes.
        runBlocking {
            // Geofence events are not handled yet.
        }
    }


}
