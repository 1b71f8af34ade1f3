/*
 * Relays a tap on the countdown widget into an ACTION_UPDATE request for CountdownWidgetService,
 * copying the widget id array across under the same string-resource key.
 */
package jp.co.weltalin.android.apps.transit.timer.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import jp.co.weltalin.android.apps.transit.R

@StabilityInferred(parameters = 1)
class CountDownWidgetStartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val intentService = Intent(context, CountdownWidgetService::class.java).apply {
            action = "jp.co.weltalin.android.apps.transit.timer.ACTION_UPDATE"
            putExtra(
                context.getString(R.string.key_appwidgetids),
                intent.getIntArrayExtra(
                    context.getString(
                        R.string.key_appwidgetids
                    )
                )
            )
        }

        // From Android O, apps in the background cannot use startService, so the service is
        // started as a foreground service there and as a plain service on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intentService)
        } else {
            context.startService(intentService)
        }
    }
}
