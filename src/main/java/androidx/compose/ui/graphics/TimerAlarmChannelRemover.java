/*
 * Deletes the notification channel with the fixed id timer_alarm from the given manager.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;

public final class TimerAlarmChannelRemover
{
    public static void deleteTimerAlarmChannel(final NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("timer_alarm");
    }
}
