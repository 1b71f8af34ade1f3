package app.ad.size;

import android.app.job.JobParameters;
import android.content.Intent;

/**
 * Callbacks for incoming intents and for JobScheduler job start and stop.
 */
public interface JobCallbacks {
    void onIntent(Intent intent);

    void onStartJob(JobParameters jobParameters);

    boolean onStopJob(int id);
}
