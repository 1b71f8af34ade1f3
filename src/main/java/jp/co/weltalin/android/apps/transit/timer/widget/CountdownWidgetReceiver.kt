package jp.co.weltalin.android.apps.transit.timer.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by CountdownWidgetService for the screen, time and configuration broadcasts and the
 * app's ACTION_DATA_CHANGED. The countdown ticks only while the screen is on; a changed clock
 * reloads the timetables, a rotation redraws with the other layout, and changed stations reload
 * that side.
 */
class CountdownWidgetReceiver : BroadcastReceiver() {
    lateinit var service: CountdownWidgetService

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT -> service.startCountdownTimer()
            Intent.ACTION_SCREEN_OFF, Intent.ACTION_SHUTDOWN, Intent.ACTION_REBOOT -> service.cancelTimer()
            Intent.ACTION_TIME_CHANGED -> CountdownWidgetService.mainHandler.post(service.reloadRunnable)
            Intent.ACTION_CONFIGURATION_CHANGED -> CountdownWidgetService.mainHandler.post(service.redrawRunnable)
            "jp.co.weltalin.android.apps.transit.timer.ACTION_DATA_CHANGED" -> service.onDataChanged(intent)
        }
    }
}
