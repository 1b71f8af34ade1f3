package badge

import android.app.NotificationManager
import android.content.Context
import android.view.MenuItem

/**
 * Shows on the notification menu item how many of the app's notifications are in the status bar.
 */
class NotificationCounter(private val context: Context) {
    fun update(item: MenuItem) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val count = manager.activeNotifications.size
        val title = item.title?.toString()?.substringBefore(" (") ?: ""
        item.title = if (count > 0) "$title ($count)" else title
    }
}
