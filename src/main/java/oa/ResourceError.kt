package oa

import java.io.IOException

/** Why a place tab's data did not load: the network failed, the server had no data, or it answered an HTTP error. */
sealed class ResourceError {
    class Network(val cause: IOException) : ResourceError()

    object Unavailable : ResourceError()

    class Http(val response: retrofit2.Response<*>) : ResourceError()
}
