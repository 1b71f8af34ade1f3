package policy.dialog

import android.window.OnBackInvokedCallback
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType

internal class BackCallback(
  private val dialog: PolicyDialogFragment,
  private val agreementType: AgreementType?
): OnBackInvokedCallback {

  /**
   * Same rule as DismissAction: strictly required agreements cannot be skipped with back, and
   * other types are skipped.
   */
  override fun onBackInvoked() {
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
