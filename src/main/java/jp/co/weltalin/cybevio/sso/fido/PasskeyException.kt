package jp.co.weltalin.cybevio.sso.fido

/**
 * FIDO authenticator exception class.
 * @param passkeyError escape from exceptions and return to a predetermined enum.
 * @param message Additional errorMessage.
 * @param e Error cause of the exception.
 */
class PasskeyException(
    val passkeyError: PasskeyError,
    message: String,
    e: Throwable?
) : Exception(message, e)
