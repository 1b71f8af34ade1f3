/*
 * Counts started activities and passes each start, resume, pause and stop to registered suspend
 * callbacks on the default dispatcher, giving each callback the counter and the activity. A start
 * assigns a session UUID once per instance and launches the log sender job if none is running. A
 * pause waits for its callbacks and then flushes logs. A stop cancels the sender job if the count
 * is zero once its callbacks finish.
 */
package app.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.shared.SharedHolder
import app.logsender.LogSender
import app.logsender.LogSenderController.LogFlusher
import device.info.InstallId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.util.UUID

class UALLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Each callback receives the activity counter typed as Any, plus the activity.
     */
    val startedCallbacks = mutableListOf<suspend (Any, Activity) -> Unit>()
    val resumedCallbacks = mutableListOf<suspend (Any, Activity) -> Unit>()
    val stoppedCallbacks = mutableListOf<suspend (Any, Activity) -> Unit>()
    val pausedCallbacks = mutableListOf<suspend (Any, Activity) -> Unit>()

    private val logSenderController = SharedHolder.sharedValue

    private val sessionManager = InstallId.instance

    private val activityCounter = Counter()
    private val callbackDispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * The closure keeps its own initialized flag, so only the first call on this instance assigns
     * a UUID and later starts keep it.
     */
    val sessionInitializer: () -> Unit = run {
        var initialized = false
        val initFunc: () -> Unit = {
            if(!initialized) {
                sessionManager.uuid = UUID.randomUUID()
                initialized = true
            }
        }
        initFunc
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {
        CoroutineScope(callbackDispatcher).launch {
            // map launches one child coroutine per callback and joinAll waits for all of them, so
            // the flush runs only after every pause callback returns.
            pausedCallbacks.map { cb ->
                launch {
                    cb(activityCounter, activity)
                }
            }.joinAll()

            LogFlusher.flush(logSenderController)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        CoroutineScope(callbackDispatcher).launch {
            // The generated id is discarded
            UUID.randomUUID()

            // Children are launched without a join; the outer coroutine still completes only after
            // they do.
            resumedCallbacks.map {
                launch {
                    it(activityCounter, activity)
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Counted on the calling thread before the previous activity's stop, so callbacks see
        // the count including this activity.
        activityCounter.increment()

        CoroutineScope(callbackDispatcher).launch {
            sessionInitializer()

            // Locking on the controller stops two concurrent starts from each launching a sender
            // job. A new job starts only when none exists or the previous one has finished or been
            // cancelled.
            synchronized(logSenderController) {
                if(logSenderController.job == null || logSenderController.job!!.isActive != true) {
                    logSenderController.job = CoroutineScope(logSenderController.dispatcher).launch {
                        LogSender.Defaults.start(logSenderController).invoke()
                    }
                }
            }

            startedCallbacks.map {
                launch {
                    it(activityCounter, activity)
                }
            }.joinAll()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop at zero is ignored rather than decremented below zero.
        if(activityCounter.value == 0) {
            return
        }

        activityCounter.decrement()

        CoroutineScope(callbackDispatcher).launch {
            stoppedCallbacks.map {
                launch {
                    it(activityCounter, activity)
                }
            }.joinAll()

            // The counter is read after the stop callbacks finish, so a start that arrived in the
            // meantime keeps the sender running.
            if(activityCounter.value == 0) {
                // Stop sender completely
                logSenderController.job?.cancel()
            }
        }
    }
}
