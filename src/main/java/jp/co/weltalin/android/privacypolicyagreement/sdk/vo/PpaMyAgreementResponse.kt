package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import okhttp3.Response

/**
 * The agreement server's reply to the user's answer: the HTTP response and its parsed body, null
 * when there was none.
 */
class PpaMyAgreementResponse(
    val rawResponse: Response,
    val body: Agreement?
)
