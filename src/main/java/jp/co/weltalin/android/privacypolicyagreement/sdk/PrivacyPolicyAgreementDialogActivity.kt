/*
 * Hosts the agreement dialog in a Compose activity. A shared modal status flow closes only this
 * activity once its state leaves Display. The dialog's callback instead closes every activity in
 * the task through finishAffinity.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk

import policy.dialog.PrivacyPolicyAgreement
import agreement.PrivacyPolicyAgreementDialog
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import app.privacypolicy.agreement.DisplayState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PrivacyPolicyAgreementDialogActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Close this screen as soon as the agreement modal is no longer displayed
        PrivacyPolicyAgreement.modalStatusFlow
            .onEach { if (it !is DisplayState.Display) finish() }
            .launchIn(lifecycleScope)

        setContent {
            // Keyed on the activity, so recompositions reuse one action instead of creating a new
            // one each time.
            val action = remember(this) {
                FinishAffinityAction(this)
            }
            PrivacyPolicyAgreementDialog(
                onFinishAffinity = action,
                null
            )
        }
    }
}
