/*
 * Polls a LogSender every 100 ms and flushes when enough entries are pooled or enough time has
 * passed. On cancellation it logs a warning and does one last flush.
 */
package app.logsender

import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import useraction.UserActionEvent

internal val FLUSH_INTERVAL = 100.milliseconds

internal suspend inline fun <T : UserActionEvent> runLogSender(source: LogSender<T>) {
    try {
        // The first check only runs after one interval.
        delay(FLUSH_INTERVAL)
        while (true) {
            // Wall-clock time is compared with lastFlush, so both must come from the same clock.
            val now = System.currentTimeMillis()
            val last = source.lastFlush.millis
            // Flush once 30 entries are pooled or 5000 ms have passed since lastFlush
            if (
                source.entries.size >= 30 || (now - last) >= 5000L
            ) {
                source.flush()
            }
            delay(FLUSH_INTERVAL)
        }
    } catch (e: CancellationException) {
        source.getLogger().logWarning("LogSenderImpl job was cancelled. message: ${e.message}", null)
        // NonCancellable lets this final flush suspend even though the coroutine is already
        // cancelled.
        withContext(NonCancellable) { source.flush() }
    }
}
