/*
 * Removes the notification channel with id "transfer_alarm_v2"; deleteNotificationChannel exists
 * only from Android API level 26.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.app.NotificationManager;

public final class NotificationChannelHelper {
    /**
     * 乗り換えアラームチャンネルを削除する
     */
    public static void deleteTransferAlarmChannel(NotificationManager manager) {
        manager.deleteNotificationChannel("transfer_alarm_v2");
    }
}
