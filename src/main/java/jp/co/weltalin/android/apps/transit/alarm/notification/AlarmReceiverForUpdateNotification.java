package jp.co.weltalin.android.apps.transit.alarm.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.HomeDetailConditionActivity;

/**
 * Set by Transit after an update for the coming Sunday evening. The notification opens the search
 * settings with UpdateNotificationKind 7, which shows the update tutorial there. Each notification
 * is counted; Transit stops setting the alarm at 7.
 */
public class AlarmReceiverForUpdateNotification extends BroadcastReceiver {

    private static final int NOTIFICATION_ID = 12;

    private static final String CHANNEL_ID = "update_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        String numKey = context.getString(R.string.prefs_update_notification_num);
        prefs.edit().putInt(numKey, prefs.getInt(numKey, 0) + 1).apply();
        // Nothing is shown while the push setting is off.
        if (!context.getSharedPreferences("push_info", Context.MODE_PRIVATE).getBoolean("push_setting", false)) {
            return;
        }
        Intent pushIntent = new Intent(context, HomeDetailConditionActivity.class);
        pushIntent.putExtra("UpdateNotificationKind", 7);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.icn_ntf_updated);
        builder.setContentTitle(context.getString(R.string.notification_title));
        builder.setContentText(context.getString(R.string.notification_msg_update));
        builder.setAutoCancel(true);
        builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, pushIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
