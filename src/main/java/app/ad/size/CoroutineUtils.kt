/*
 * Bundles small static helpers: Android log wrappers that turn a null message into an empty
 * string, and thin wrappers over the Kotlin coroutine intrinsics for creating, starting and
 * intercepting coroutines from a receiver lambda. Each instance is also a DataProvider whose
 * provide() result depends only on its type, with ZERO and ONE as the two shared instances.
 */
package app.ad.size

import android.util.Log
import com.google.android.gms.internal.measurement.kb_2
import com.google.android.gms.internal.measurement.mb_2
import com.google.android.gms.internal.measurement.rb_2
import com.google.android.gms.internal.measurement.sb_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class CoroutineUtils(private val type: Int) : DataProvider {
    companion object {



        val ZERO = CoroutineUtils(0)
        val ONE = CoroutineUtils(1)
        @JvmStatic
        inline fun logError(tag: String, message: String?) {
            Log.e(tag, message ?: "")
        }

        fun createCoroutine(
            receiver: suspend Any?.() -> Any?,
            value: Any?,
            completion: Continuation<Any?>
        ): Continuation<Unit> {
            // The coroutine is created but neither started nor dispatched; it runs only when the
            // caller resumes the returned continuation.
            return receiver.createCoroutineUnintercepted(value, completion)
        }

        inline fun getCoroutineSuspended(): Any {
            return COROUTINE_SUSPENDED
        }

        inline fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            // Wraps the continuation in the dispatcher from its context, if there is one, so later
            // resumes run on that dispatcher.
            return continuation.intercepted()
        }

        inline fun logWarning(tag: String, message: String?) {
            Log.w(tag, message ?: "")
        }


        fun startCoroutine(
            receiver: suspend Any?.() -> Any?,
            value: Any?,
            completion: Continuation<Any?>
        ): Any? {
            // Runs the body at once on the calling thread and returns COROUTINE_SUSPENDED if it
            // suspended; otherwise it returns the result directly, and completion is not called.
            return receiver.startCoroutineUninterceptedOrReturn(value, completion)
        }
    }

    /**
     * Type 0 returns zza() of the mb_2 cast; any other type, ONE included, returns zza() of the
     * sb_2 cast as an Int. A held value of another class makes the cast throw ClassCastException.
     */
    override fun provide(): Any? = when (type) {
        0 -> {
            ConfigRegistry.registered
            (kb_2.b.a.a as mb_2).zza()
        }
        else -> {
            ConfigRegistry.registered
            (rb_2.b.a.a as sb_2).zza().toInt()
        }
    }

}
