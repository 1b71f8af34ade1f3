/*
 * Keeps one process-wide, thread-safe map of CustomLogSender instances keyed by string.
 */
package app.yw.link

import java.util.concurrent.ConcurrentHashMap
import jp.co.weltalin.android.customlog.CustomLogSender

object LogSenderCache {
    val senders = ConcurrentHashMap<String, CustomLogSender>()
}
