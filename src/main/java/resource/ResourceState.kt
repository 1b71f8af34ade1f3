package resource

import network.ResourceError

/** The beauty-menu tab's data as it loads: loading, loaded ([Success.data]) or failed ([Error.error]). */
sealed class ResourceState<out T> {
    object Loading : ResourceState<Nothing>()

    class Success<T>(val data: T) : ResourceState<T>()

    class Error(val error: ResourceError) : ResourceState<Nothing>()
}
