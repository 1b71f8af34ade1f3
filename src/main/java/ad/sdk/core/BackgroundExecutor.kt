/*
 * Shares one lazily created four-thread pool for background work. The first submit builds the
 * pool. isRunning drops a pool that is shut down or terminated, so a later submit builds a fresh
 * one.
 */
package ad.sdk.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException

object BackgroundExecutor {
    private var executor: ExecutorService? = null

    @JvmStatic
    @Synchronized
    fun submit(runnable: Runnable): Future<*>? {
        // Both methods lock the object, so creating the pool and checking it cannot interleave.
        if (executor == null) {
            synchronized(this) {
                synchronized(this::class.java) {
                    executor = Executors.newFixedThreadPool(4)
                }
            }
        }
        try {
            return executor?.submit(runnable)
        }
        catch (e: RejectedExecutionException) {
            // A pool that was shut down but not yet cleared by isRunning rejects the task, and
            // that exception reaches the caller unchanged.
            throw e
        }
    }

    @Synchronized
    fun isRunning(): Boolean {
        if (executor == null) {
            return false
        }

        if (executor?.isShutdown == true || executor?.isTerminated == true) {
            executor = null
            return false
        }

        return true
    }
}
