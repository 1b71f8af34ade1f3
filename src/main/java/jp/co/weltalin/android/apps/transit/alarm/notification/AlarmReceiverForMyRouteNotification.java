package jp.co.weltalin.android.apps.transit.alarm.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedRoutePushManager;

/**
 * Set by AddRouteAlarmJob for the next day at 15:00 once a route was searched 5 times in 30 days.
 * The notification offers to save the route as My Route; its tap opens Transit with the record's
 * time (KEY_MYROUTE_DB_TIME, which MyRouteFragment reads back).
 */
public class AlarmReceiverForMyRouteNotification extends BroadcastReceiver {

    private static final int NOTIFICATION_ID = 12;

    private static final String CHANNEL_ID = "myroute_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!context.getSharedPreferences("push_info", Context.MODE_PRIVATE).getBoolean("push_setting", false)) {
            return;
        }
        // Room refuses queries on the main thread, where receivers run: the lookup and the
        // notification go on their own thread, and goAsync keeps the broadcast (and the process)
        // alive until the thread finishes it.
        final PendingResult result = goAsync();
        new Thread(() -> {
            try {
                long time = intent.getLongExtra("alarm_myroute_db_time", 0L);
                FrequentlyUsedRoutePushManager.RoutePushRecord record =
                        FrequentlyUsedRoutePushManager.dbPushMyRoute.dao().findByTime(time);
                // The row is gone (or never stored): nothing to offer.
                if (record == null) {
                    return;
                }
                Intent pushIntent = new Intent(context, Transit.class);
                pushIntent.putExtra("KEY_MYROUTE_DB_TIME", time);
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                            context.getString(R.string.notification_title), NotificationManager.IMPORTANCE_DEFAULT);
                    context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
                builder.setSmallIcon(R.drawable.icn_ntf_appboost);
                builder.setContentTitle(context.getString(R.string.notification_title));
                builder.setContentText(context.getString(R.string.notification_msg_myroute, record.start, record.goal));
                builder.setAutoCancel(true);
                builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, pushIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                                | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0)));
                NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
            } finally {
                result.finish();
            }
        }).start();
    }
}
