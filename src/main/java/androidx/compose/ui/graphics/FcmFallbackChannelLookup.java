/*
 * Looks up the notification channel with the fixed fcm fallback id; the platform returns null when
 * no such channel exists.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class FcmFallbackChannelLookup
{
    public static NotificationChannel getFcmFallbackChannel(final NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }
}
