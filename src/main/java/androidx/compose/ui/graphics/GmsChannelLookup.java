/*
 * Looks up the channel whose id NotificationChannelFactory.createAvailabilityChannel uses; the
 * platform returns null when it does not exist.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class GmsChannelLookup
{
    public static NotificationChannel getGmsAvailabilityChannel(final NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }
}
