package state

/** The state of data being loaded: still loading, loaded ([Success.value]) or failed ([Failure.error]). */
sealed class LoadState<out T> {
    object Loading : LoadState<Nothing>()

    data class Success<out T>(val value: T) : LoadState<T>()

    data class Failure(val error: Throwable) : LoadState<Nothing>()

    /** The loaded value; null while loading or after a failure. */
    fun dataOrNull(): T? = (this as? Success)?.value
}
