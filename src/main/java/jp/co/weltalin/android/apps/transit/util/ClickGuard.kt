package jp.co.weltalin.android.apps.transit.util

import android.app.Activity
import android.os.SystemClock

/**
 * Keeps a second tap from running what the first one started: a click within [INTERVAL_MILLIS]
 * of the last one let through on the same screen is blocked.
 */
object ClickGuard {
    private const val INTERVAL_MILLIS = 1000L

    private var lastActivity: Activity? = null
    private var lastClickTime = 0L

    @JvmStatic
    fun isBlocked(activity: Activity): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (activity === lastActivity && now - lastClickTime < INTERVAL_MILLIS) {
            return true
        }
        lastActivity = activity
        lastClickTime = now
        return false
    }
}
