/*
 * Models a use case's state as Loading, Success with data, or Error with the exception, plus
 * helpers that accept a null result.
 */
package jp.co.weltalin.android.haas.debug.domain

/**
 * デバッグ用アプリUseCase処理結果
 */
sealed class DebugAppUseCaseResult<out R> {

    class Loading<T> : DebugAppUseCaseResult<T>()

    data class Success<out T>(val data: T) : DebugAppUseCaseResult<T>()

    data class Error(val exception: Exception) : DebugAppUseCaseResult<Nothing>()

    companion object {

        /**
         * Gives null for Loading, Error or a null receiver.
         */
        fun <T> DebugAppUseCaseResult<T>?.getData(): T? {
            return (this as? Success<T>)?.data
        }

        /**
         * A null receiver, such as before any post, gives false.
         */
        fun <T> DebugAppUseCaseResult<T>?.isLoading(): Boolean {
            return this is Loading
        }
    }
}
