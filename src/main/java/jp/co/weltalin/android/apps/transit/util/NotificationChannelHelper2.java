/*
 * Deletes the notification channel with id "transfer_alarm" from the given manager.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.app.NotificationManager;

public final class NotificationChannelHelper2 {

    public static void deleteTransferAlarmChannel(NotificationManager manager) {
        manager.deleteNotificationChannel("transfer_alarm");
    }
}
