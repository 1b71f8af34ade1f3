package agreement

import androidx.compose.runtime.Composable
import policy.dialog.showPrivacyPolicyDialog

/**
 * The agreement modal as the dialog screen shows it; onFinishAffinity closes the whole task.
 */
@Composable
internal fun PrivacyPolicyAgreementDialog(onFinishAffinity: () -> Unit, themeValue: Int?) =
    showPrivacyPolicyDialog(onFinishAffinity, themeValue)
