package jp.co.weltalin.android.apps.transit.util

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
}
