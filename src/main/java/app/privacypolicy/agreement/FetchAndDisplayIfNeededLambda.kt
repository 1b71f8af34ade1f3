/*
 * Reports a fetch outcome to the shared listener: each invocation passes true only when the held
 * result is a Success, otherwise false.
 */
package app.privacypolicy.agreement

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ShouldDisplayModalResult
import policy.dialog.PrivacyPolicyAgreement

class FetchAndDisplayIfNeededLambda(
    private val repository: PrivacyPolicyAgreementRepository,
    private val shouldDisplayModalResult: ShouldDisplayModalResult,
) {


    operator fun invoke() {
        PrivacyPolicyAgreement.listener.onFetchCompleted(shouldDisplayModalResult is ShouldDisplayModalResult.Success)
    }
}
