package app.ad.size;

import android.app.job.JobParameters;
import android.content.Intent;

/**
 * Callbacks for incoming intents, for JobScheduler job start, finish and stop.
 */
public interface JobCallbacks {
    void onIntent(Intent intent);

    void onStartJob(JobParameters jobParameters);

    void jobFinished(JobParameters jobParameters, boolean wantsReschedule);

    boolean onStopJob(int id);
}
