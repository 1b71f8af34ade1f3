/*
 * Shows the policy agreement as a full-screen, non-cancelable dialog whose Compose content is
 * built from the agreementType and contents arguments. Back presses go to BackCallback on API 33+
 * and to AgreementKeyListener. Agree and skip report to PrivacyPolicyAgreement, and the dialog
 * dismisses itself once the shared modal status leaves Display2.
 */
package policy.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import agreement.ui.modal.ModalSurface
import app.privacypolicy.agreement.DisplayState
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import privacy.theme.PrivacyPolicyTheme
import privacypolicy.ui.dialog.AppExitAlertDialogReactor

class PolicyDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // May be null here, and the key listener then treats it like any non-strict type.
        val agreementType = arguments?.getParcelable<AgreementType>("agreementType")
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The back-invoked dispatcher exists only from API 33, while the key listener below is set
        // on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, BackCallback(this@PolicyDialogFragment, agreementType))
        }
        dialog.setOnKeyListener(AgreementKeyListener(this@PolicyDialogFragment, agreementType))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return ComposeView(context).apply {
            val agreementType =
                requireNotNull(arguments?.getParcelable<AgreementType>("agreementType"))
            val contents = requireNotNull(arguments?.getParcelable<ContentsResponse>("contents"))
            setContent {
                PrivacyPolicyTheme.Theme {
                    ModalSurface(
                        modifier = Modifier.padding(24.dp),
                        agreementType = agreementType,
                        contents = contents,
                        onAgree = {
                            PrivacyPolicyAgreement.modalBusy.set(false)
                            CoroutineScope(Dispatchers.Default).launch(block = AgreeCoroutine())
                        },
                        onSkip = {
                            PrivacyPolicyAgreement.skipAgreement()
                        }
                    )
                    // Does nothing when the fragment has no activity.
                    AppExitAlertDialogReactor { activity?.finishAffinity() }
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // end-to-end
            setBackgroundDrawable(null)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection ends with the view's lifecycle, and any state other than Display2 closes the
        // dialog.
        PrivacyPolicyAgreement.modalStatusFlow().onEach {
            if(it !is DisplayState.Display2) {
                // Still works if the state arrives after the host has saved its state.
                dismissAllowingStateLoss()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // DialogFragment copies this flag onto its dialog, so it must match the setting in
        // onCreateDialog.
        isCancelable = false
    }
}
