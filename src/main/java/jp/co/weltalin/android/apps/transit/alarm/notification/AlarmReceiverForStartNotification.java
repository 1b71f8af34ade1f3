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
import jp.co.weltalin.android.apps.transit.alarm.push_manager.LocalPushManager;

/**
 * Set by Transit on every resume for 30 days ahead, so it fires only after 30 days without a start.
 * The notification opens Transit with StartNotificationKind 1 and the LocalPushData to show.
 */
public class AlarmReceiverForStartNotification extends BroadcastReceiver {

    private static final int NOTIFICATION_ID = 11;

    private static final String CHANNEL_ID = "start_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is shown while the push setting is off.
        if (!context.getSharedPreferences("push_info", Context.MODE_PRIVATE).getBoolean("push_setting", false)) {
            return;
        }
        Intent pushIntent = new Intent(context, Transit.class);
        pushIntent.putExtra("StartNotificationKind", 1);
        pushIntent.putExtra("LocalPushData",
                new LocalPushManager.LocalPushData(R.drawable.illust_transit_notification_tutorial01));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.icn_ntf_appboost);
        builder.setContentTitle(context.getString(R.string.notification_title));
        builder.setContentText(context.getString(R.string.notification_msg_start));
        builder.setAutoCancel(true);
        builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, pushIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
