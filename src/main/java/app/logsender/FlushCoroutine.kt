/*
 * Drains the sender's pending user-action logs and hands each to the log core, either as an
 * immediate send task or through the regular sendLog path. The pending list is copied and cleared
 * under the sender's mutex, so logs registered during a flush wait for the next one. Sending runs
 * in a coroutine launched in the caller's scope, while lastFlush is stamped as soon as the drain
 * is done.
 */
package app.logsender

import app.transit.log.Logger2
import app.transit.log.Timestamp
import com.google.android.gms.internal.fido.e0_2
import jp.co.weltalin.android.yas.core.SendTask
import jp.co.weltalin.android.yas.core.YASLogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.encodeToJsonElement
import selverex.param.Pageview
import useraction.ActionPool
import useraction.UserActionEvent

internal suspend fun CoroutineScope.flushLogs(sender: LogSender<UserActionEvent>, immediate: Boolean) {
    val flushing = sender.mutex.withLock { sender.entries.toList().also { sender.entries.clear() } }
    launch {
        val count = flushing.size + if (immediate) 1 else 0
        sender.getLogger()
        Logger2.logWarning("Registering $count logs on YASCore", null)
        flushing.forEach { log: ActionPool<UserActionEvent> ->
            val result = runCatching {
                Pageview.json.encodeToJsonElement(log.storage)
            }
            result.fold(
                onSuccess = { json ->
                    if (immediate) {
                        try {
                            val core = YASLogManager.state
                            if (!core.debugMode) {
                                e0_2.a("\u5185\u90e8\u5b9f\u88c5\u306e\u521d\u671f\u5316\u304c\u5b8c\u4e86\u3057\u3066\u3044\u306a\u3044\u305f\u3081\u3001\u30ed\u30b0\u304c\u9001\u4fe1\u3055\u308c\u307e\u305b\u3093\u3002")
                            } else {
                                core.taskExecutor.execute(
                                    SendTask(
                                        core,
                                        log.poolId,
                                        log.poolName,
                                        log.poolKey,
                                        json.toString(),
                                        System.currentTimeMillis(),
                                    ),
                                )
                            }
                        } catch (e: Throwable) {
                            e0_2.a("\u30ed\u30b0\u306e\u5373\u6642\u9001\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002")
                        }
                    } else {
                        YASLogManager.sendLog(
                            log.poolId,
                            log.poolName,
                            log.poolKey,
                            json.toString(),
                        )
                    }
                },
                onFailure = { throwable ->
                    Logger2.logError(
                        message = "Failed to convert log to JSON because of: [${throwable.message}]",
                        throwable = throwable,
                    )
                },
            )
        }
    }

    // This is stamped right after the launch, so it marks when the drain happened, not when
    // sending finished.
    sender.lastFlush = Timestamp(System.currentTimeMillis())
}
