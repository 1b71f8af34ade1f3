/*
 * Pairs a Code category with the message and cause. createNetworkError builds the NETWORK variant
 * with a fixed Japanese message that embeds the HTTP status code and keeps the given cause.
 */
package jp.co.weltalin.android.appnativeemg.appnativeemg.exception

class EmgException(
    val code: EmgException.Code,
    message: String?,
    cause: Throwable?
) : Exception(message, cause) {
    companion object {
        fun createNetworkError(statusCode: Int, cause: Exception?): EmgException {
            return EmgException(
                code = Code.NETWORK,
                message = "通信に失敗しました HTTP status: $statusCode",
                cause = cause
            )
        }
    }

    enum class Code {
        NETWORK,
        FORMAT,
        DEVELOP,
        UNKNOWN
    }
}
