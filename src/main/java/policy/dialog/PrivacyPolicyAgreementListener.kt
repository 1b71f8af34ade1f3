package policy.dialog

/**
 * Told by the agreement SDK how the start-up check ended (whether the modal is shown) and how the
 * user settled the modal. Each method does nothing unless the host overrides it.
 */
interface PrivacyPolicyAgreementListener {
    fun onFetchCompleted(isDisplayed: Boolean) {}

    fun onAgreeCompleted(agreed: Boolean) {}

    fun onSkipped() {}
}
