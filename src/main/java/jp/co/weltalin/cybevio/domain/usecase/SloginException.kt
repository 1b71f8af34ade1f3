package jp.co.weltalin.cybevio.domain.usecase

/**
 * Why an slogin failed: the server could not be reached, or it answered with an error URL.
 */
sealed class SloginException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    class NetworkError(cause: Throwable) : SloginException("network error", cause)

    sealed class ResponseUrlError(message: String) : SloginException(message) {
        /** Error codes below 11000: the shared token is no longer good, so the user must log in again. */
        class NeedReLoginError(val code: Int) : ResponseUrlError("slogin error $code")

        /** Any other error URL, with its code when it has one. */
        class ServerError(val code: String?) : ResponseUrlError("slogin error $code")
    }
}
