/*
 * Composable button content that draws one DialogButton labelled with setting_dialog_button_ok in
 * the given scope. Each click calls onOk.
 */
package app.iccard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.iccard.dialog.DialogButtonScope
import jp.co.weltalin.android.apps.transit.R

class IcCardOkButtonContent(
    private val onOk: () -> Unit,
) : @Composable (DialogButtonScope) -> Unit {

    @Composable
    override fun invoke(
        scope: DialogButtonScope,
    ) {
        with(scope) {
            DialogButton(
                text = stringResource(id = R.string.setting_dialog_button_ok),
                onClick = { onOk() },
            )
        }
    }
}
