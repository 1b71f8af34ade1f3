/*
 * Callback for one analytics event, with its origin, name, parameters and timestamp, invoked on a
 * worker thread.
 */
package app.ad.size;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

public interface AnalyticsEventListener {
    @WorkerThread
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
