/*
 * Groups two forwards: fetching the congestion_post notification channel, which is null when
 * absent, and setting which display an activity launch targets through its options.
 */
package androidx.compose.ui.graphics;

import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationAndActivityHelper
{
    public static NotificationChannel getCongestionPostChannel(final NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("congestion_post");
    }

    public static void setLaunchDisplayId(final ActivityOptions activityOptions, final int launchDisplayId) {
        activityOptions.setLaunchDisplayId(launchDisplayId);
    }
}
