package policy.dialog

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import agreement.ui.modal.ModalSurface
import app.privacypolicy.agreement.DisplayState
import privacy.theme.PrivacyPolicyTheme
import privacypolicy.ui.dialog.AppExitAlertDialogReactor

@Composable
internal fun showPrivacyPolicyDialog(finishAffinity: () -> Unit, themeValue: Int? = null) {
  // Recomposes on every state change. No dialog is drawn unless the state is Display, including
  // when it is null.
  val state = PrivacyPolicyAgreement.modalStatusFlow().collectAsState().value

  PrivacyPolicyTheme {
    if (state is DisplayState.Display) {
      val agrType = state.currentConfig.agreementType
      val data = state.contentsResponse
      // Outside taps and system dismiss requests are ignored. Back presses go to the BackHandler
      // below.
      Dialog(onDismissRequest = NoOpAction) {
        // Keyed on the agreement type, so a new action is built only when the type changes.
        val onDismiss = remember(agrType) { DismissAction(agrType) }

        BackHandler(enabled = true, onBack = onDismiss)

        ModalSurface(
          modifier = Modifier.padding(vertical = 24.dp),
          agreementType = agrType,
          contents = data,
          onAgree = AgreeAction,
          onSkip = SkipAction
        )

        AppExitAlertDialogReactor(finishAffinity = finishAffinity)
      }
    }
  }
}
