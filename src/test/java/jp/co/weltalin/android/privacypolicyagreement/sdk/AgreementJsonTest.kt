package jp.co.weltalin.android.privacypolicyagreement.sdk

import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.moshi.JsonConverter
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.Agreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ConfigResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaAgreementStatus
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaSetAgreementRequest
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.TimeZone

/**
 * The consent SDK's reading of the service config and of the answer the agreement server records.
 */
class AgreementJsonTest {

    @Test
    fun readsTheConfigAndTheRecordedAnswer() {
        val config = JsonConverter.moshi.adapter(ConfigResponse::class.java).fromJson(
            """{"isActive":{"android":true},"agreementVersion":3,"timeout":{"getPpa":500,"putPpa":800},
               "agreements":[{"cacheDurationSec":86400,"agreementType":"strictly-required",
               "periodStart":"2024-01-01T00:00:00Z","periodEnd":"2030-01-01T00:00:00Z"}]}"""
        )!!
        val setting = config.agreements.single()
        assertEquals(AgreementType.STRICTLY_REQUIRED, setting.agreementType)
        assertTrue(setting.periodStart.before(setting.periodEnd))

        assertEquals("""{"version":3,"status":1}""",
            JsonConverter.moshi.adapter(PpaSetAgreementRequest::class.java)
                .toJson(PpaSetAgreementRequest(config.agreementVersion, PpaAgreementStatus.AGREE)))

        val agreements = JsonConverter.moshi.adapter(Agreement::class.java)
        val agreed = agreements.fromJson("""{"agreement_id":1,"version":3,"status":1,"sub_agreements":[]}""")!!
        assertEquals(PpaAgreementStatus.AGREE, agreed.status)
        // A status the SDK does not know fails the whole response, which the dialog's check takes
        // as a response it could not parse.
        assertThrows(JsonDataException::class.java) {
            agreements.fromJson("""{"agreement_id":1,"version":3,"status":7,"sub_agreements":[]}""")
        }
    }

    @Test
    fun readsTheServersDatesAsUtcOnADeviceInTokyo() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            val config = JsonConverter.moshi.adapter(ConfigResponse::class.java).fromJson(
                """{"isActive":{"android":true},"agreementVersion":3,"timeout":{"getPpa":500,"putPpa":800},
                   "agreements":[{"cacheDurationSec":86400,"agreementType":"strictly-required",
                   "periodStart":"2024-01-01T00:00:00Z","periodEnd":"2030-01-01T00:00:00Z"}]}"""
            )!!
            assertEquals(1704067200000L, config.agreements.single().periodStart.time)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
