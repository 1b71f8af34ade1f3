/*
 * Posts a local reminder notification when a broadcast arrives, unless the broadcast is a boot,
 * time, timezone, date or package-replaced event. The notification goes out only if the
 * "push_setting" flag in the "push_info" preferences is on. Two app preferences, train-list use
 * and alarm use, then choose one of two messages, each opening Transit with a different
 * NotificationKind extra. When both preferences are on, nothing is posted. Each posted
 * notification is followed by a PushTracker call with a path for that message.
 */
package jp.co.weltalin.android.apps.transit.alarm.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;

import jp.co.weltalin.android.apps.transit.TransitApplication.AppInstanceAccess;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import o.NotificationUtils;
import o.PushTracker;

/**
 * PUSH通知を出すためのBroadcastReceiver
 *
 */
public class AlarmReceiverForNotification extends BroadcastReceiver {

    /**
     * Serves both as the notification id and as the PendingIntent request code, so each post
     * replaces the previous notification, and FLAG_UPDATE_CURRENT rewrites the earlier tap intent
     * in place.
     */
    private static final int NOTIFICATION_ID = 10;

    /**
     * On API 26 and above the channel with this id is created on every receive; creating a channel
     * that already exists leaves its importance as the user set it.
     */
    private static final String CHANNEL_ID = "local_push_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && (action.equals(Intent.ACTION_BOOT_COMPLETED)
                || action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                || action.equals(Intent.ACTION_TIME_CHANGED)
                || action.equals(Intent.ACTION_DATE_CHANGED))) {
            // PUSH端末の時間変更やBOOT時はPUSH通知しない
            return;
        } else if (action != null && action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            // Every package-replaced broadcast ends in a return here, whether or not its data
            // names this package, so none of them reaches the notification code.
            if (!intent.getDataString().equals("package:" + context.getPackageName())) {
                return;
            }
            // アプリのアップデート時はPUSH通知しない
            return;
        }

        // PUSH設定しているかどうかの確認
        SharedPreferences pref = context.getSharedPreferences("push_info",
                Context.MODE_PRIVATE);
        // Defaults to false, so with no stored setting the method returns before any notification
        // is built.
        boolean isOnPush = pref.getBoolean("push_setting", false);
        if (!isOnPush) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        // Both flags default to false. Trace: trainList false gives message 01 with kind 1;
        // trainList true and alarm false gives message 02 with kind 2; both true posts nothing.
        boolean trainList = sharedPreferences.getBoolean(
                context.getString(R.string.prefs_is_use_trainlist), false);
        boolean alarm = sharedPreferences.getBoolean(
                context.getString(R.string.prefs_is_use_alarm), false);

        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
        // Notification channels are required from API 26, and the builder below refers to
        // CHANNEL_ID regardless of version.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_title), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.icn_ntf_appboost);
        // The colour is read through the application instance's resources, not through the
        // receiver's context.
        builder.setColor(AppInstanceAccess.getInstance().getResources().getColor(
                R.color.bg_status_bar));
        builder.setContentTitle(context.getString(R.string.notification_title));
        // The count is applied only when non-zero, so a zero from NotificationUtils leaves the
        // builder's number unset.
        int number = NotificationUtils.getNumber(context);
        if (number != 0) {
            builder.setNumber(number);
        }
        builder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_hint_push));
        }

        // Only one branch can run. The first wins whenever the train list is off, whatever the
        // alarm flag holds.
        if (!trainList) {
            builder.setContentText(context.getString(R.string.notification_msg_01));
            builder.setTicker(context.getString(R.string.notification_msg_01));
            Intent pushIntent = new Intent(context, Transit.class);
            pushIntent.putExtra("NotificationKind", 1);
            // The request code matches the notification id and the intent is immutable; the extras
            // are replaced on each post through FLAG_UPDATE_CURRENT.
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID,
                    pushIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            notificationHelper.notify(NOTIFICATION_ID, builder.build());
            // The tracking call is made right after notify, with a path that ends in the message
            // number 01; the second branch uses 02.
            PushTracker.track(
                    "https://beacon.example/smartphone/app/tap/android/transit/"
                            + "norikae/localpush/1dayafter/01/notification/");
        } else if (!alarm) {
            builder.setContentText(context.getString(R.string.notification_msg_02));
            builder.setTicker(context.getString(R.string.notification_msg_02));
            Intent pushIntent = new Intent(context, Transit.class);
            pushIntent.putExtra("NotificationKind", 2);
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID,
                    pushIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            notificationHelper.notify(NOTIFICATION_ID, builder.build());
            PushTracker.track(
                    "https://beacon.example/smartphone/app/tap/android/transit/"
                            + "norikae/localpush/1dayafter/02/notification/");
        }
    }
}
