/*
 * Schedules, checks and cancels the periodic network and throughput tests.
 * DebugFlags.useJobScheduler picks the mechanism: persisted periodic jobs run by
 * NetworkTestingJobService, with the action carried in the job extras, or inexact repeating alarms
 * that start NetworkTestingService with the action set on the intent. Both periods come from the
 * log interval preference, and each test is scheduled only when its enable check passes.
 */
package jp.co.lorrara.networkreachability.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import java.util.Calendar;

import jp.co.lorrara.networkreachability.utils.AppUtils;
import jp.co.lorrara.networkreachability.utils.DebugFlags;
import jp.co.lorrara.networkreachability.utils.Logger2;
import jp.co.lorrara.networkreachability.utils.PrefsStore;

public abstract class ServiceScheduler {

    /**
     * Returns true whenever the job path is off or no JobScheduler exists, so only the job path
     * can report false. The throughput job is checked only once the network job is pending and
     * throughput tests are enabled.
     */
    public static boolean isScheduled(final Context context) {
        if (!DebugFlags.useJobScheduler) {
            return true;
        }
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler != null) {
            boolean b = isJobPending(jobScheduler, 889001);
            if (b && AppUtils.isThroughputTestEnabled(context)) {
                b = isJobPending(jobScheduler, 889003);
            }
            return b;
        }
        return true;
    }

    public static void scheduleAll(final Context context) {
        // The preference counts minutes, default 30, so n is 1,800,000 ms; the network test then
        // repeats every 1,740,000 ms and throughput every 1,860,000 ms.
        final int n = 60000 * new PrefsStore(context).prefs.getInt("pref_log_interval_key", 30);
        if (DebugFlags.useJobScheduler) {
            if (new PrefsStore(context).prefs.getBoolean("pref_key_enable_network_test", true)) {
                scheduleJob(context, n - 60000L, "ACTION_NOTIFICATION_ALARM_NETWORK", 889001);
            }
            if (AppUtils.isThroughputTestEnabled(context)) {
                scheduleJob(context, n + 60000L, "ACTION_NOTIFICATION_ALARM_THROUGHPUT", 889003);
            }
        }
        else {
            if (new PrefsStore(context).prefs.getBoolean("pref_key_enable_network_test", true)) {
                scheduleAlarm(context, n - 60000L, "ACTION_NOTIFICATION_ALARM_NETWORK");
            }
            if (AppUtils.isThroughputTestEnabled(context)) {
                scheduleAlarm(context, n + 60000L, "ACTION_NOTIFICATION_ALARM_THROUGHPUT");
            }
        }
    }

    public static void cancelAll(final Context context) {
        if (!DebugFlags.useJobScheduler) {
            // Intents that differ in action are distinct PendingIntents even with the same request
            // code 1, so each action is looked up and cancelled separately, as scheduleAlarm
            // created them.
            final Intent intent = new Intent(context, NetworkTestingService.class);
            intent.setAction("ACTION_NOTIFICATION_ALARM_NETWORK");
            context.stopService(intent);
            // A null result skips the alarm step for this action; the running service has already
            // been stopped either way.
            final PendingIntent service = PendingIntent.getService(context, 1, intent, 536870912);
            if (service != null) {
                final AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                if (alarmManager == null) {
                    Logger2.debug("i", "AlarmManager is null");
                } else {
                    alarmManager.cancel(service);
                    service.cancel();
                }
            }
            final Intent intent3 = new Intent(context, NetworkTestingService.class);
            intent3.setAction("ACTION_NOTIFICATION_ALARM_THROUGHPUT");
            context.stopService(intent3);
            final PendingIntent service2 = PendingIntent.getService(context, 1, intent3, 536870912);
            if (service2 != null) {
                final AlarmManager alarmManager2 = (AlarmManager) context.getSystemService("alarm");
                if (alarmManager2 == null) {
                    Logger2.debug("i", "AlarmManager is null");
                } else {
                    alarmManager2.cancel(service2);
                    service2.cancel();
                }
            }
        }
        else {
            final JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
            if (jobScheduler != null) {
                // Job IDs 889001 to 889004 are all cancelled, though scheduleAll in this class
                // schedules only 889001 and 889003.
                jobScheduler.cancel(889003);
                jobScheduler.cancel(889004);
                jobScheduler.cancel(889001);
                jobScheduler.cancel(889002);
            }
        }
    }

    /**
     * Any exception from getPendingJob is logged and treated as not pending, so scheduleJob then
     * tries to schedule again.
     */
    public static boolean isJobPending(final JobScheduler jobScheduler, final int n) {
        boolean b;
        try {
            b = (jobScheduler.getPendingJob(n) != null);
        } catch (Exception ex) {
            Logger2.error("i", "ServiceScheduler.java throw a non documented Exception. Catch it and ignore: " + ex);
            b = false;
        }
        return b;
    }

    public static void scheduleAlarm(final Context context, final long n, final String action) {
        Logger2.debug("i", "Schedule periodic using AlarmManager");
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        if (alarmManager == null) {
            Logger2.debug("i", "AlarmManager is null");
            return;
        }
        // The first firing comes one period after now, e.g. 1,740,000 ms ahead for the network
        // test, then repeats at that period.
        final long timeInMillis = Calendar.getInstance().getTimeInMillis();
        final Intent intent = new Intent(context, NetworkTestingService.class);
        intent.setAction(action);
        Logger2.debug("i", "scheduleTest:setAndAllowWhileIdle");
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for the same action, so a second call
        // replaces the alarm instead of adding one.
        alarmManager.setInexactRepeating(0, timeInMillis + n, n, PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void scheduleJob(final Context context, final long n, final String s, final int n2) {
        Logger2.debug("i", "Schedule periodic using JobScheduler");
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler == null) {
            Logger2.debug("i", "JobScheduler is null");
            return;
        }
        // A pending job with this ID is kept as is, even if the interval preference changed after
        // it was scheduled.
        if (isJobPending(jobScheduler, n2)) {
            Logger2.debug("i", "Periodic Job already scheduled...");
            return;
        }
        final PersistableBundle extras = new PersistableBundle();
        extras.putString("ACTION_KEY", s);
        // Flex is a tenth of the period, e.g. 174,000 ms for a 1,740,000 ms period; any schedule
        // result other than 1 is logged as a failure.
        if (jobScheduler.schedule(new JobInfo.Builder(n2, new ComponentName(context, NetworkTestingJobService.class)).setPersisted(true).setExtras(extras).setPeriodic(n, n / 10L).build()) != 1) {
            Logger2.error("i", "JobScheduler fails to schedule periodic job");
        }
    }
}
