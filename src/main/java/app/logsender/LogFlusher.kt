/*
 * The default flush treats the implementer as a LogSender and starts a non-immediate flush on its
 * dispatcher.
 */
package app.logsender

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import useraction.UserActionEvent

interface LogFlusher {

    fun flush() {
        @Suppress("UNCHECKED_CAST")
        val scope = this as LogSender<UserActionEvent>
        CoroutineScope(scope.dispatcher).launch { flushLogs(scope, false) }
    }
}
