package o

import android.app.NotificationManager
import android.content.Context

/**
 * 通知まわりの補助。
 */
object NotificationUtils {

    /**
     * 通知に付ける件数。このアプリが今出している通知の数を返す。
     */
    @JvmStatic
    fun getNumber(context: Context): Int {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager.activeNotifications.size
    }
}
