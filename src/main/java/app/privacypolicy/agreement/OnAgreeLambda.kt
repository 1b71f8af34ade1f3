/*
 * Each invocation forwards the held agreed flag to the shared listener's agree-completion
 * callback.
 */
package app.privacypolicy.agreement

import policy.dialog.PrivacyPolicyAgreement

class OnAgreeLambda(private val repository: PrivacyPolicyAgreementRepository, private val agreed: Boolean) {
    operator fun invoke() {
        PrivacyPolicyAgreement.listener.onAgreeCompleted(agreed)
    }
}
