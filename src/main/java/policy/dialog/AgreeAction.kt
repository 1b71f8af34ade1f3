package policy.dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object AgreeAction: () -> Unit {
  override fun invoke() {
    // Cleared before submitting so the next Display state can show a modal. The submit outlives
    // the UI.
    PrivacyPolicyAgreement.modalBusy.set(false)
    CoroutineScope(Dispatchers.Default).launch {
      PrivacyPolicyAgreement.repository.submit()
    }
  }
}
