package app.privacypolicy.agreement

import policy.dialog.PrivacyPolicyAgreement

class OnSkipLambda(private val repository: PolicyAgreementViewModel) {
    operator fun invoke() {
        // Notifies the listener of a skip; nothing is stored here.
        PrivacyPolicyAgreement.listener.onSkipped()
    }
}
