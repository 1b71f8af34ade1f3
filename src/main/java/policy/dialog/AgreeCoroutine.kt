package policy.dialog

import kotlinx.coroutines.CoroutineScope

/**
 * The agree button's work: the agreement is submitted.
 */
class AgreeCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PrivacyPolicyAgreement.repository.submit()
    }
}
