/*
 * Queues a BrokerJob through JobIntentService, passing a configured URL, the package name, a debug
 * or prod type and the current time as intent extras. Nothing is queued unless the process
 * lifecycle is at least STARTED.
 */
package app.transit.notify

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.mapboxsdk.styleviewbeacon.internal.BrokerJob

internal class BrokerJobScheduler(
    private val context: Context,
    private val debug: Boolean
) {
    private val url: String = context.resources.getString(R.string.dsb_url)

    /**
     * Schedule job.
     */
    fun enqueue() {
        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        val type: String = if (debug) "debug" else "prod"
        val appName: String = context.packageName
        val current = System.currentTimeMillis()

        // The same fixed id is used on every call, as JobIntentService expects one job id per
        // service class.
        val jobId: Int = 518340
        val intent: Intent = Intent(context, BrokerJob::class.java)
            .apply {
                putExtra("url", url)
                putExtra("appname", appName)
                putExtra("type", type)
                putExtra("timestamp", current)
            }
        JobIntentService.enqueueWork(context, BrokerJob::class.java, jobId, intent)
    }
}
