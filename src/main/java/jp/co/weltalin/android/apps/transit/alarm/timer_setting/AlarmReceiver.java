/*
 * Runs when a timer alarm fires or the device finishes booting. On boot it asks the scheduler to
 * reschedule all alarms. For any other action, or none, it loads the alarm named by the intent's
 * id. If that alarm is due today, it either starts the timetable auto-update service or opens the
 * Transit activity and posts a notification. The context, intent and scheduler fields are set at
 * the top of onReceive, and the private helpers read them, so the helpers only work after that.
 */
package jp.co.weltalin.android.apps.transit.alarm.timer_setting;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.db.AlarmDbHelper;
import jp.co.weltalin.android.apps.transit.timer.TimetableAutoupdateService;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData;

import timer.alarm.TimerAlarmScheduler;

public class AlarmReceiver extends BroadcastReceiver {

    /** コンテキスト. */
    private Context context;

    /** インテント. */
    private Intent intent;

    /** タイマー. */
    private TimerAlarmScheduler timerManager;

    @Override
    public void onReceive(Context localContext, Intent localIntent) {
        context = localContext;
        intent = localIntent;

        // A new scheduler is built for each broadcast; handleAlarm and startScheduledService reach
        // it through this field.
        timerManager = new TimerAlarmScheduler(localContext);

        String action = localIntent.getAction();
        boolean isEmptyAction = (action == null || action.equals(""));

        // The startup action, an empty action and any unknown action all lead to handleAlarm; only
        // boot completion reschedules instead.
        if (isEmptyAction) {
            handleAlarm();
        } else {
            if (action.equals(localContext
                    .getString(R.string.intent_action_startup))) {
                handleAlarm();
            } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                timerManager.rescheduleAllAlarms();
            } else {
                handleAlarm();
            }
        }
    }

    /**
     * アラーム取得.
     */
    private void handleAlarm() {
        // A missing id extra yields -1, so any negative id ends here before the database is read.
        int alarmId = intent.getIntExtra("id", -1);

        if (alarmId < 0) {
            return;
        }

        TimerAlarmData alarm = new AlarmDbHelper(timerManager.getContext()).getAlarm(alarmId);

        if (alarm == null) {
            return;
        }

        // setAlarm runs for a start alarm before the day check, so it happens even when the alarm
        // is not scheduled for today.
        if (alarm.getType() == TimerAlarmData.TYPE_START) {
            new TimerAlarmScheduler(context).setAlarm(alarm, true);
        }

        // The check uses the current time. If the alarm is not scheduled for today, nothing below
        // runs, including the repeat "0" handling.
        if (!TimerAlarmScheduler.isScheduledForDay(alarm, Calendar.getInstance())) {
            return;
        }

        // With repeat "0", a start alarm is saved with its setting off and an alert alarm is
        // cancelled; other types keep their state.
        if (alarm.getRepeat().equals("0")) {
            if (alarm.getType() == TimerAlarmData.TYPE_START) {
                alarm.setSetting(false);
                timerManager.setAlarm(alarm, true);
            } else if (alarm.getType() == TimerAlarmData.TYPE_ALERT) {
                timerManager.cancelAlarm(alarm);
            }
        }

        if (alarm.getType() == TimerAlarmData.TYPE_UPDATE) {
            startScheduledService();
        } else {
            // This local intent shadows the intent field. It carries the alarm object as the
            // startup extra and requests fragment id 24.
            Intent intent = new Intent(context, Transit.class);
            intent.putExtra(context.getString(R.string.key_startup), alarm);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("key_fragment_id", 24);
            context.startActivity(intent);

            showNotification(alarm.getLine());
        }
    }

    /**
     * 定期実行サービス開始.
     */
    private void startScheduledService() {
        // Both values are seconds since midnight, and now drops the seconds. At 7:30, now is
        // 7*3600 + 30*60 = 27000, so the service starts only if the update alarm's start time is
        // exactly that minute.
        int start = timerManager.getUpdateAlarm().getStartTime();

        Calendar calendar = Calendar.getInstance();
        int now = (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60)
                + (calendar.get(Calendar.MINUTE) * 60);

        if (start != now) {
            return;
        }

        Intent intent = new Intent(context, TimetableAutoupdateService.class);
        context.startService(intent);
    }

    /**
     * 通知.
     *
     * @param line
     *            「路線」
     */
    private void showNotification(String line) {
        String locLine = line;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (locLine == null) {
            locLine = "";
        }

        // The content intent wraps an empty Intent with request code 1; FLAG_IMMUTABLE keeps it
        // from being filled in later.
        Intent notificationIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "timer_alarm")
                .setSmallIcon(R.drawable.icn_ntf_timer)
                .setColor(context.getResources().getColor(R.color.bg_status_bar))
                .setContentTitle(context.getString(R.string.countdown_title))
                .setContentText(locLine)
                .setTicker(locLine)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        // Because the id is always 1, each new alarm notification replaces the previous one
        // instead of stacking.
        notificationManager.notify(1, builder.build());
    }
}
