package api

import java.io.IOException

/**
 * Why a place API call gave no data: the network failed, the server answered with an HTTP error
 * ([response] holds its code), or it answered without a body.
 */
sealed class PlaceApiError(cause: Throwable? = null) : Exception(cause) {
    class Network(cause: IOException) : PlaceApiError(cause)

    class Http(val response: retrofit2.Response<*>) : PlaceApiError()

    object Empty : PlaceApiError()
}
