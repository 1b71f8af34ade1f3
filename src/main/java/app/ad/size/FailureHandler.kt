/*
 * Supplies a Continuation whose then ignores the task and yields null, plus a logError that does
 * nothing. getValue fulfils DataProvider. INSTANCE and FALLBACK_INSTANCE are two distinct objects,
 * so a reference comparison between them is false.
 */
package app.ad.size

import com.google.android.gms.internal.measurement.ob_2
import tasks.Continuation
import tasks.Task

class FailureHandler : DataProvider, Continuation<Any, Any> {
    override fun getValue(): Any? {
        return ob_2.b.get().P()
    }

    override fun then(task: Task<Any>?): Any? {
        return null
    }

    fun logError(message: String, exception: Exception?) {
        // No-op.
    }

    companion object {
        @JvmField
        val INSTANCE = FailureHandler()

        @JvmField
        val FALLBACK_INSTANCE = FailureHandler()
    }
}
