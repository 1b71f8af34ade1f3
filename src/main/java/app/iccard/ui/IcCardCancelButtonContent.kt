/*
 * Composable button content for a dialog. Inside the given DialogButtonScope it draws one
 * DialogButton with the cancel label, and each click calls onCancel.
 */
package app.iccard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.iccard.dialog.DialogButtonScope
import jp.co.weltalin.android.apps.transit.R

class IcCardCancelButtonContent(
    private val onCancel: () -> Unit,
) : @Composable (DialogButtonScope) -> Unit {

    @Composable
    override fun invoke(scope: DialogButtonScope) {
        with(scope) {
            DialogButton(
                text = stringResource(id = R.string.button_cancel),
                onClick = { onCancel() },
            )
        }
    }
}
