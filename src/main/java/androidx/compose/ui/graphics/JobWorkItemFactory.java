/*
 * Wraps an Intent in a new JobWorkItem, the unit JobWorkEnqueuer hands to the scheduler.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobWorkItem;
import android.content.Intent;

public final class JobWorkItemFactory
{
    public static JobWorkItem createJobWorkItem(final Intent intent) {
        return new JobWorkItem(intent);
    }
}
