package callback

import jp.co.weltalin.cybevio.sso.fido.FidoAuthResult

/**
 * Result of a FIDO2 request as the result receiver reads it: the credential's JSON, or the
 * failure.
 */
interface HistoryFooter {
    fun onSuccess(json: String)

    fun onFailure(result: FidoAuthResult, message: String?, e: Throwable?)
}
