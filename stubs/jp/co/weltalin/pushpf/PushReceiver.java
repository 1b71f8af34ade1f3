package jp.co.weltalin.pushpf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.fcm.PushBackgroundReceiver;
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager;
import jp.co.weltalin.android.apps.transit.util.DailyMelriBexPushNotificationWorker;

/**
 * Stand-in for the push platform SDK's receiver (the SDK is not served): takes the message that
 * PushMessagingService re-broadcasts as jp.co.weltalin.pushpf.RECEIVE and shows it as a notification.
 * Data read: "title", "message", "scenario_id", "url", and "topic" (a melribex_ topic marks an
 * operation-info push). Tapping opens Transit with the extras its handleLaunchIntent reads; removing
 * it goes to PushBackgroundService's delete action. A message of a daily notice's topic (daily_melribex_...)
 * starts DailyMelriBexPushNotificationWorker, which builds that notice from the registered lines' status.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "jp.co.weltalin.pushpf.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        String topic = intent.getStringExtra("topic");
        if (topic != null && topic.startsWith("daily_melribex_")) {
            WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(DailyMelriBexPushNotificationWorker.class)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build());
            return;
        }
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        // A message with no text has nothing to show.
        if (message == null || message.isEmpty()) {
            return;
        }
        String scenarioId = intent.getStringExtra("scenario_id");
        boolean melribex = PushSettingsManager.isMelribexKey(topic);
        int notificationId = (int) (System.currentTimeMillis() & 0x7fffffff);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

        Intent open = new Intent(context, Transit.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open.putExtra("key_scenario_id", scenarioId);
        open.putExtra("key_melribex_flag", melribex);
        open.putExtra(context.getString(R.string.key_id), notificationId);
        open.putExtra("key_from_type", "push");
        if (intent.hasExtra("url")) {
            open.putExtra("url", intent.getStringExtra("url"));
        }
        if (melribex) {
            open.putExtra("key_fragment_id", 20);
        }

        Intent delete = new Intent(context, PushBackgroundReceiver.class);
        delete.setAction("jp.co.weltalin.android.apps.transit.fcm.PushBackgroundService.ACTION_ON_DELETE_NOTIFY");
        delete.putExtra("key_melribex_flag", melribex);
        delete.putExtra("key_scenario_id", scenarioId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, melribex ? "melribex_push" : "info_push")
                .setSmallIcon(R.drawable.icn_ntf_push)
                .setContentTitle(title != null ? title : context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, open, flags))
                .setDeleteIntent(PendingIntent.getBroadcast(context, notificationId, delete, flags));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
    }
}
