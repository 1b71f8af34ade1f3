package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import com.squareup.moshi.Json

/**
 * Body of the request that records the user's answer to a version of the agreement.
 */
data class PpaSetAgreementRequest(
    @Json(name = "version")
    val version: Int,
    @Json(name = "status")
    val status: PpaAgreementStatus
)
