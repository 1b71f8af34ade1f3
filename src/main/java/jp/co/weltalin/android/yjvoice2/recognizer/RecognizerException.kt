/*
 * Closed set of unchecked recognizer failures; each subclass forwards an optional cause to
 * RuntimeException, so a when over them can be exhaustive.
 */
package jp.co.weltalin.android.yjvoice2.recognizer

sealed class RecognizerException(cause: Throwable? = null) : RuntimeException(cause) {
    class VoiceTooLongException(cause: Throwable? = null) : RecognizerException(cause)
    class NetworkTimeoutException(cause: Throwable? = null) : RecognizerException(cause)
    class NetworkException(cause: Throwable? = null) : RecognizerException(cause)
    class InternalException(cause: Throwable? = null) : RecognizerException(cause)
    /**
     * statusCode defaults to null like cause, so readers must handle its absence.
     */
    class ServerException(val statusCode: Int? = null, cause: Throwable? = null) :
        RecognizerException(cause)
}
