package jp.co.weltalin.cybevio.sso.fido

import com.google.android.gms.fido.fido2.api.common.ErrorCode

/**
 * Outcome delivered to the suspended passkey calls through their result callback.
 */
sealed interface FidoAuthResult {
    data object UnknownError : FidoAuthResult

    /**
     * Carries the FIDO error code reported back.
     */
    data class AuthenticatorError(val errorCode: ErrorCode) : FidoAuthResult
}
