package jp.co.weltalin.android.apps.transit.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

/**
 * Notification channel checks.
 */
object NotificationUtil {
    /**
     * False only when the user has turned the channel off. A channel that is not created yet
     * counts as on, and so does every channel before Android 8.0, which has none.
     */
    @JvmStatic
    fun isChannelEnabled(context: Context, channelId: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        val channel = NotificationManagerCompat.from(context).getNotificationChannel(channelId) ?: return true
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /** Importances at which the route alarm's channel still sounds; below them the alarm screen warns. */
    @JvmField
    val VALID_IMPORTANCES = setOf(NotificationManager.IMPORTANCE_DEFAULT, NotificationManager.IMPORTANCE_HIGH, NotificationManager.IMPORTANCE_MAX)

    /** The route alarm's channel (the one AlarmUtil posts to by default); null before Android 8.0 or while it does not exist. */
    @JvmStatic
    fun getAlarmChannel(context: Context): NotificationChannel? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        return NotificationManagerCompat.from(context).getNotificationChannel("transfer_alarm")
    }
}
