/*
 * Shows an exit-confirmation dialog driven by the shared modalVisible flag in
 * PrivacyPolicyAgreement. The reactor renders nothing while that flag is false. When the flag is
 * true, it builds two remembered callbacks and passes them to the stateless dialog: the filled
 * button keeps the app open, and the text button exits.
 */
package privacypolicy.ui.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import policy.dialog.PrivacyPolicyAgreement

@Composable
internal fun AppExitAlertDialog(
    onDismiss: () -> Unit,
    onExit: () -> Unit,
) {
    // EmptyUnitAction ignores outside taps and back presses, so the dialog closes only through one
    // of its two buttons.
    AlertDialog(
        onDismissRequest = EmptyUnitAction,
        confirmButton = {
            Button(
                onClick = onDismiss,
            ) {
                Text("読み続ける")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onExit,
            ) {
                Text("終了する")
            }
        },
        title = {
            Text(
                "アプリを終了しますか？",
            )
        },
        text = {
            Text(
                "おかえりなさい",
            )
        },
    )
}

@Composable
internal fun AppExitAlertDialogReactor(
    finishAffinity: () -> Unit,
) {
    val modalVisible = PrivacyPolicyAgreement.modalVisible
    if (!modalVisible.value) {
        return
    }
    // The callbacks are remembered with the state object as a key, so recompositions reuse the
    // same lambda instances.
    val onDismiss = remember(modalVisible) {
        {
            modalVisible.value = false
        }
    }
    val onExit = remember(finishAffinity, modalVisible) {
        {
            // Order matters: hide the dialog first, then call skipAgreement, and finish the
            // activity stack last.
            modalVisible.value = false
            PrivacyPolicyAgreement.skipAgreement()
            finishAffinity.invoke()
        }
    }
    AppExitAlertDialog(onDismiss, onExit)
}
