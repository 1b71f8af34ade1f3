/*
 * Bundles the alerts pipeline with a single-thread executor, the Logger2 object for errors and a
 * LoadingLiveData that loads through them.
 */
package app.asyncdata

import app.emg.FetchPipeline
import app.emergency.EmergencyAlerts
import app.transit.log.Logger2
import java.util.concurrent.Executor
import java.util.concurrent.Executors

// executor / scheduler / liveData を repository が保持する
class CachedDataRepository(
    val cache: FetchPipeline<String?, EmergencyAlerts>,
) {
    /**
     * One thread, so loads queued by repeated activations run in turn.
     */
    val executor: Executor = Executors.newSingleThreadExecutor()
    internal val scheduler = Logger2
    val liveData: LoadingLiveData = LoadingLiveData(this)
}
