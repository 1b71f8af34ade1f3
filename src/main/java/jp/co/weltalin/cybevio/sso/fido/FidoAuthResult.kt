package jp.co.weltalin.cybevio.sso.fido

import com.google.android.gms.fido.fido2.api.common.ErrorCode

/**
 * Outcome delivered to the suspended passkey calls through their result callback.
 */
interface FidoAuthResult {
    data object Unknown : FidoAuthResult

    /**
     * Carries the FIDO error code reported back.
     */
    data class Authenticator(val code: ErrorCode) : FidoAuthResult
}
