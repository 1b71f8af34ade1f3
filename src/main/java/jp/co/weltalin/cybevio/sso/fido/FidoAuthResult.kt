package jp.co.weltalin.cybevio.sso.fido

import com.google.android.gms.fido.fido2.api.common.ErrorCode

/**
 * Outcome delivered to the suspended passkey calls through their result callback.
 */
sealed interface FidoAuthResult {
    data object Unknown : FidoAuthResult

    /**
     * Carries the FIDO error code reported back.
     */
    data class Authenticator(val code: ErrorCode) : FidoAuthResult

    /** The cases under the names the receiver and the error mapping use. */
    typealias UnknownError = Unknown

    typealias AuthenticatorError = Authenticator
}

/** The error code under the name the error mapping reads. */
val FidoAuthResult.Authenticator.errorCode: ErrorCode get() = code
