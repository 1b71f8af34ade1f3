/*
 * Builds the two channels whose ids the lookup helpers query, each with a caller-given display
 * name.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

public final class NotificationChannelFactory
{
    public static NotificationChannel createAvailabilityChannel(final String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static NotificationChannel createFcmFallbackChannel(final String name) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
        return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
    }
}
