/*
 * Moshi-mapped agreement read from JSON, where each @Json annotation maps a snake_case key to its
 * property.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import com.squareup.moshi.Json

data class Agreement(
    @Json(name = "agreement_id")
    val agreementId: Int,
    @Json(name = "version")
    val version: Int,
    @Json(name = "status")
    val status: PpaAgreementStatus,
    @Json(name = "sub_agreements")
    val subAgreements: List<SubAgreement>
) {
    /**
     * Each entry of sub_agreements carries its own id, version and status.
     */
    data class SubAgreement(
        @Json(name = "sub_agreement_id")
        val subAgreementId: Int,
        @Json(name = "version")
        val version: Int,
        @Json(name = "status")
        val status: PpaAgreementStatus
    )
}
