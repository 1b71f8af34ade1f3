package jp.co.weltalin.android.haas.core.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * UseCase base class.
 *
 * @param P [invoke] params
 * @param R api result type
 */
abstract class UseCase<in P, R> {

    /**
     * Use case exec.
     *
     * @param scope coroutine scope
     * @param params params
     * @param callback continue callback
     */
    open operator fun invoke(scope: CoroutineScope, params: P, callback: (suspend (R) -> Unit)? = null): Job {
        // execute runs on Dispatchers.IO; the callback then receives its result in the scope's own
        // dispatcher.
        val backgroundJob = scope.async(Dispatchers.IO) { execute(params) }
        // The returned Job completes only after execute finishes, even when callback is null.
        return scope.launch { callback?.invoke(backgroundJob.await()) }
    }

    /**
     * Use case exec.
     *
     * @param parameter params
     */
    abstract suspend fun execute(parameter: P): R
}
