package za

import oa.ResourceError

/** A place tab's data as it loads. */
sealed class ResourceState<out T> {
    /** The data, once loaded. */
    open val value: T? get() = null

    object Loading : ResourceState<Nothing>()

    class Success<T>(val data: T) : ResourceState<T>() {
        override val value: T get() = data
    }

    class Error(val error: ResourceError) : ResourceState<Nothing>()

    /** The loaded data, or null while loading or after an error. */
    fun getOrNull(): T? = (this as? Success<T>)?.data
}
