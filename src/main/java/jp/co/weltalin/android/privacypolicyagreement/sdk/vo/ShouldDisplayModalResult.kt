package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

/**
 * What the start-up check decided about the agreement modal: shown with the config and contents it
 * fetched, or not shown and why.
 */
sealed class ShouldDisplayModalResult {
    object AlreadyAgreeByLocalStorage : ShouldDisplayModalResult()
    object FailedFetchConfig : ShouldDisplayModalResult()
    object EnabledConfigIsNotExists : ShouldDisplayModalResult()
    object FrequencyControl : ShouldDisplayModalResult()
    object FailedFetchPpa : ShouldDisplayModalResult()
    object AlreadyAgreeByPpa : ShouldDisplayModalResult()
    object FailedFetchContents : ShouldDisplayModalResult()

    data class Success(
        val currentConfig: CurrentConfig,
        val contentsResponse: ContentsResponse,
    ) : ShouldDisplayModalResult()
}

/**
 * The user has agreed on the agreement server when an answer there has the status AGREE.
 */
fun PpaGetAgreementResponse.isAgree(): Boolean = agreements.any { it.status == PpaAgreementStatus.AGREE }
