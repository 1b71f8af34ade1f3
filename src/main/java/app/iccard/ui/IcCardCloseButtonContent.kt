package app.iccard.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.iccard.dialog.DialogButtonScope
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState

/**
 * Close button for the IC card dialog. It reports the resulting dialog state through onCloseState.
 */
class IcCardCloseButtonContent(
    private val onCloseState: (IcCardDialogState) -> Unit,
) : @Composable (DialogButtonScope) -> Unit {
    @Composable
    override fun invoke(scope: DialogButtonScope) {
        with(scope) {
            // The click action is remembered and keyed on onCloseState, so a new IcCardHideAction is
            // built only when the callback changes.
            DialogButton(text = stringResource(id = R.string.button_close), onClick = remember(onCloseState) {
                IcCardHideAction(onCloseState)
            })
        }
    }
}
