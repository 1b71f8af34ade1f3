package app.iccard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.iccard.dialog.CommonDialog2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState

/**
 * The dialog for state: reading (cancel stops the read), read error (close) or missing NFC
 * permission (cancel, or OK to open the setting). HIDDEN shows none.
 */
@Composable
fun IcCardDialog(
    state: IcCardDialogState,
    onPositive: (IcCardDialogState) -> Unit,
    onDismiss: () -> Unit,
    onClick: () -> Unit,
) {
    val title = stringResource(R.string.ic_card_balance_check_title)
    when (state) {
        IcCardDialogState.HIDDEN -> Unit
        IcCardDialogState.READING -> CommonDialog2.showDialog(
            title = title,
            showProgress = true,
            onDismissRequest = IcCardDismissAction(onDismiss, 1),
            dismissButton = IcCardCancelButtonContent(onDismiss),
            content = IcCardDialogSingletons.icCardReadingSubTextLambda,
        )
        IcCardDialogState.READ_ERROR -> CommonDialog2.showDialog(
            title = title,
            painter = painterResource(R.drawable.ic_action_warning),
            onDismissRequest = IcCardDismissAction(onPositive, 0),
            confirmButton = IcCardCloseButtonContent(onPositive),
            content = IcCardDialogSingletons.icCardReadErrorLambda,
        )
        IcCardDialogState.PERMISSION_ERROR -> CommonDialog2.showDialog(
            title = title,
            painter = painterResource(R.drawable.ic_action_warning),
            onDismissRequest = IcCardDismissAction(onPositive, 0),
            dismissButton = IcCardStateCancelButtonContent(onPositive),
            confirmButton = IcCardOkButtonContent(onClick),
            content = IcCardDialogSingletons.icCardPermissionErrorTextLambda,
        )
    }
}
