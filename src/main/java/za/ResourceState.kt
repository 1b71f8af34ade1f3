package za

import oa.ResourceError

/** A place tab's data as it loads. */
sealed class ResourceState<out T> {
    object Loading : ResourceState<Nothing>()

    class Success<T>(val data: T) : ResourceState<T>()

    class Error(val error: ResourceError) : ResourceState<Nothing>()

    /** The loaded data, or null while loading or after an error. */
    fun getOrNull(): T? = (this as? Success<T>)?.data
}
