package policy.dialog

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType

/**
 * A strictly required agreement cannot be skipped, so dismissing it only sets modalVisible.
 */
internal class DismissAction(private val agreementType: AgreementType): () -> Unit {
  override fun invoke() {
    when (agreementType) {
      AgreementType.STRICTLY_REQUIRED -> {
        PrivacyPolicyAgreement.modalVisible.value = true
      }
      else -> {
        PrivacyPolicyAgreement.skipAgreement()
      }
    }
  }
}
