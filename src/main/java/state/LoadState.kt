package state

/** The state of data being loaded: still loading, loaded ([Success.value]) or failed ([Failure.error]). */
sealed class LoadState<out T> {
    object Loading : LoadState<Nothing>()

    data class Success<out T>(val value: T) : LoadState<T>()

    data class Failure(val error: Throwable) : LoadState<Nothing>()
}
