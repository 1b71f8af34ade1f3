/*
 * Returns the given JobScheduler narrowed to the namespace androidx.work.systemjobscheduler, so
 * jobs made through it stay apart from other namespaces.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.job.JobScheduler;

public final class e0_2 {
    public static JobScheduler b(JobScheduler scheduler) {
        return scheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
