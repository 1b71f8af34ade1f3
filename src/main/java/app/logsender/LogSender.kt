/*
 * Holds the state of a log sender: a list of pooled action entries, the time of the last flush, a
 * mutex and an optional job. Defaults.start turns a sender into a suspend lambda that runs
 * runLogSender, which polls this state and calls flush from LogFlusher.
 */
package app.logsender

import app.analytics.AnalyticsHolder
import app.transit.log.Timestamp
import app.transit.log.Logger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import useraction.ActionPool
import useraction.UserActionEvent

internal class LogSender<T : UserActionEvent>(jobDispatcher: CoroutineDispatcher = Dispatchers.IO) : LogFlusher {
    internal val entries = ArrayList<ActionPool<T>>()
    private val store = AnalyticsHolder()
    val dispatcher: CoroutineDispatcher = jobDispatcher

    @Volatile
    internal var lastFlush = Timestamp(0L)
    internal val mutex = Mutex()
    internal var job: Job? = null

    fun getLogger(): Logger2 = Logger2

    /** The sender's start, as the session callbacks run it. */
    object Defaults {
        fun <T : UserActionEvent> start(sender: LogSender<T>): suspend () -> Unit = { runLogSender(sender) }
    }
}
