/*
 * Each invocation tells the shared listener that the agreement was skipped.
 */
package app.privacypolicy.agreement

import policy.dialog.PrivacyPolicyAgreement

class OnSkipLambda(private val repository: PrivacyPolicyAgreementRepository) {
    operator fun invoke() {
        PrivacyPolicyAgreement.listener.onSkipped()
    }
}
