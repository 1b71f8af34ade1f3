/*
 * Queues one user-action log on a sender for its next flush, but only while the sender's job is
 * active. With a null or finished job, the log is reported at info level and discarded.
 */
package app.logsender

import app.transit.log.Logger2
import kotlinx.coroutines.sync.withLock
import useraction.ActionPool
import useraction.UserActionEvent

internal suspend fun LogSender<UserActionEvent>.registerLog(log: ActionPool<UserActionEvent>) {
    val active = job?.isActive ?: false
    if (!active) {
        Logger2.logInfo(
            """
                |UAL is not active. Log was not registered. [${log.poolKey}] = ${log.storage}
                |Use immediately option to send log immediately.
            """.trimMargin(),
            null,
        )
        return
    }
    Logger2.logDebug(
        "Registering log: [${log.poolKey}] = ${log.storage}",
    )

    mutex.withLock {
        entries.add(log)
    }
}
