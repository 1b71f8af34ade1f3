/*
 * Returns the binder of a JobIntentService job engine, forwarding the call unchanged.
 */
package androidx.compose.ui.graphics;

import android.os.IBinder;

import androidx.core.app.JobIntentService;

public final class JobEngineBinderHelper
{
    public static IBinder getBinder(final JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }
}
