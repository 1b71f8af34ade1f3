package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

/**
 * The agreement setting in force now, taken from the service's config: which version and type of
 * agreement to ask for, how long an answer keeps the dialog away, and the agreement server's
 * timeouts for reading and recording the answer.
 */
data class CurrentConfig(
    val agreementVersion: Int,
    val cacheDurationSec: Int,
    val agreementType: AgreementType,
    val getPpaTimeout: Long,
    val putPpaTimeout: Long,
)
