/*
 * Base for use cases: subclasses implement execute, and invoke runs it on the IO dispatcher inside
 * the caller's scope, then passes the result to an optional callback.
 */
package jp.co.weltalin.android.silop.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class UseCase<in P, out R> {
    abstract suspend fun execute(parameter: P): R

    operator fun invoke(
        scope: CoroutineScope,
        params: P,
        callback: (suspend (R) -> Unit)? = null
    ): Job {
        // async keeps the result so the second coroutine can await it.
        val backgroundJob = scope.async(Dispatchers.IO) { execute(params) }
        // The callback runs on the scope's own dispatcher; with a null callback the safe call
        // skips await, so the returned Job can complete before execute does.
        return scope.launch { callback?.invoke(backgroundJob.await()) }
    }
}
