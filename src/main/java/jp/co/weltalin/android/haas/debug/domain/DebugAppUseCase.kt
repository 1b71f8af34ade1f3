package jp.co.weltalin.android.haas.debug.domain

import androidx.lifecycle.MediatorLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * デバッグアプリのUseCase
 */
abstract class DebugAppUseCase<P, R> {

    /** 結果 */
    val result: MediatorLiveData<DebugAppUseCaseResult<R>> = MediatorLiveData()

    /**
     * 実行処理
     */
    abstract suspend fun execute(parameter: P)

    /**
     * 呼び出し
     */
    open operator fun invoke(scope: CoroutineScope, params: P) {
        // postValue works from any thread, but Loading may be dropped if Success is posted before
        // the main thread delivers it.
        result.postValue(DebugAppUseCaseResult.Loading())

        // execute runs on Dispatchers.IO, off the caller's thread. Its exception is posted as Error.
        val backgroundJob = scope.async(Dispatchers.IO) {
            try {
                execute(params)
            } catch (e: Exception) {
                result.postValue(DebugAppUseCaseResult.Error(e))
            }
        }
        scope.launch {
            // execute's exceptions are posted above, so await does not rethrow them into this scope.
            backgroundJob.await()
        }
    }

    /**
     * 観測
     */
    open fun observe(): MediatorLiveData<DebugAppUseCaseResult<R>> = result
}
