/*
 * Wraps the dialog activity's finishAffinity call as a no-argument function value.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk

class FinishAffinityAction(
    val activity: PrivacyPolicyAgreementDialogActivity
) : () -> Unit {

    override fun invoke() {
        activity.finishAffinity()
    }
}
