package jp.co.weltalin.android.apps.transit.util

import android.app.Activity
import android.os.SystemClock
import java.lang.ref.WeakReference

/**
 * Keeps a second tap from running what the first one started: a click within [INTERVAL_MILLIS]
 * of the last one let through on the same screen is blocked.
 */
object ClickGuard {
    private const val INTERVAL_MILLIS = 1000L

    private var lastActivity: WeakReference<Activity>? = null
    private var lastClickTime = 0L

    @JvmStatic
    fun isBlocked(activity: Activity): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (activity === lastActivity?.get() && now - lastClickTime < INTERVAL_MILLIS) {
            return true
        }
        lastActivity = WeakReference(activity)
        lastClickTime = now
        return false
    }
}
