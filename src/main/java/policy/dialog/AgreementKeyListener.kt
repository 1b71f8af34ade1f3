/*
 * Handles the back key of the policy dialog: a strictly required agreement sets the shared modal
 * flag to true, and any other type, null included, skips the agreement.
 */
package policy.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType

class AgreementKeyListener(private val owner: PolicyDialogFragment, private val agreementType: AgreementType?) :
    DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (agreementType == AgreementType.STRICTLY_REQUIRED) {
                PrivacyPolicyAgreement.modalVisible.value = true
            } else {
                PrivacyPolicyAgreement.skipAgreement()
            }
        }
        // The event is never consumed.
        return false
    }

}
