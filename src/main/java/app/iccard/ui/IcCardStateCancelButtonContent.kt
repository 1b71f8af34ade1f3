/*
 * Composable dialog content that draws one DialogButton with the cancel label. Its click is an
 * IcCardDismissAction built from onCancelState.
 */
package app.iccard.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.iccard.dialog.DialogButtonScope
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState

class IcCardStateCancelButtonContent(
    private val onCancelState: (IcCardDialogState) -> Unit,
) : @Composable (DialogButtonScope) -> Unit {

    @Composable
    override fun invoke(scope: DialogButtonScope) {
        with(scope) {
            // The click action is remembered and keyed on onCancelState, so a new
            // IcCardDismissAction is built only when the callback changes; the 0 is passed as is.
            DialogButton(
                text = stringResource(id = R.string.button_cancel),
                onClick = remember(onCancelState) { IcCardDismissAction(onCancelState, 0) },
            )
        }
    }
}
