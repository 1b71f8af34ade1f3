package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import com.squareup.moshi.Json

/**
 * The user's answers in one agreement group, as the agreement server returns them.
 */
data class PpaGetAgreementResponse(
    @Json(name = "agreements")
    val agreements: List<Agreement>
)
