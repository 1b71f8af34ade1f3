package network

import java.io.IOException

/** Why the beauty-menu tab's data did not load: the network failed, the server answered an HTTP error, or else. */
sealed class ResourceError {
    class Network(val cause: IOException) : ResourceError()

    class Http(val response: retrofit2.Response<*>) : ResourceError()

    object Unknown : ResourceError()
}
