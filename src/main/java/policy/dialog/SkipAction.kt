package policy.dialog

/**
 * Same as skipAgreement: clears modalBusy, then skips in the background.
 */
internal object SkipAction: () -> Unit {
  override fun invoke() = PrivacyPolicyAgreement.skipAgreement()
}
