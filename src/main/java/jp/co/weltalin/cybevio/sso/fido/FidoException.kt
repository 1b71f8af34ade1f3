/*
 * Pairs a FidoAuthResult with an ordinary exception message and cause.
 */
package jp.co.weltalin.cybevio.sso.fido

class FidoException(
    val fidoError: FidoAuthResult,
    message: String? = null,
    throwable: Throwable? = null
) : Exception(message, throwable)
