package oa

import java.io.IOException

/** Why a place tab's data did not load: the network failed, the server had no data, it found no such item, or it answered an HTTP error. */
sealed class ResourceError {
    class Network(val cause: IOException) : ResourceError()

    object Unavailable : ResourceError()

    object NotFound : ResourceError()

    class Http(val response: retrofit2.Response<*>) : ResourceError()

    /** What went wrong, for the log. */
    fun message(): String = when (this) {
        is Network -> "network: ${cause.message}"
        is Http -> "HTTP ${response.code()}"
        else -> javaClass.simpleName
    }
}
