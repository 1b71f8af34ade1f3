package jp.co.weltalin.android.apps.transit.timer;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 時刻表更新タイマーのジョブ。指定時刻に TimetableAutoupdateService を開始して、時刻表を更新する。
 */
public class TimetableUpdateJobService extends JobService {

    public static final int JOB_ID = 1;

    /** 時刻 triggerAtMillis に更新ジョブを登録する（同じ JOB_ID の以前のジョブは置き換わる）. */
    public static void schedule(Context context, long triggerAtMillis) {
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, TimetableUpdateJobService.class))
                .setMinimumLatency(Math.max(0L, triggerAtMillis - System.currentTimeMillis()))
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        startService(new Intent(this, TimetableAutoupdateService.class));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
