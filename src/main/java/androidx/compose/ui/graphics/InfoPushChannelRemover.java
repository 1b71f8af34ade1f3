/*
 * Deletes the notification channel with the fixed id info_push_v2 from the manager.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;

public final class InfoPushChannelRemover
{
    public static void deleteInfoPushChannel(final NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("info_push_v2");
    }
}
