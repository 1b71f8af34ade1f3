/*
 * Moshi-mapped remote configuration holding an Android activation flag, an agreement version,
 * settings for each agreement type and two timeouts. Each value is read from the camelCase key in
 * its @Json annotation.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import com.squareup.moshi.Json
import java.util.Date

data class ConfigResponse(
    @Json(name = "isActive")
    val isActive: IsActive,
    @Json(name = "agreementVersion")
    val agreementVersion: Int,
    @Json(name = "agreements")
    val agreements: List<Agreements>,
    @Json(name = "timeout")
    val timeout: Timeout
) {
    data class IsActive(
        @Json(name = "android")
        val android: Boolean
    )

    /**
     * Ties a cache duration in seconds and a start-to-end date window to one agreement type. The
     * Date fields need a Date adapter registered with Moshi.
     */
    data class Agreements(
        @Json(name = "cacheDurationSec")
        val cacheDurationSec: Int,
        @Json(name = "agreementType")
        val agreementType: AgreementType,
        @Json(name = "periodStart")
        val periodStart: Date,
        @Json(name = "periodEnd")
        val periodEnd: Date
    )

    data class Timeout(
        @Json(name = "getPpa")
        val getPpa: Long,
        @Json(name = "putPpa")
        val putPpa: Long
    )
}
