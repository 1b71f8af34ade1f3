/*
 * Adds one work item to the queue of the job described by the job info, through the scheduler.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;

public final class JobWorkEnqueuer
{
    public static void enqueue(final JobScheduler jobScheduler, final JobInfo jobInfo, final JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
