package state

/** Data being loaded: still loading, loaded ([Success.resource]) or failed ([Error.error]). */
sealed class ResourceState<out T> {
    object Loading : ResourceState<Nothing>()

    class Success<T>(val resource: T) : ResourceState<T>()

    class Error(val error: Throwable) : ResourceState<Nothing>()
}
