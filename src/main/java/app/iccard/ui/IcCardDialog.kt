package app.iccard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.iccard.dialog.CommonDialog2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState

/**
 * The dialog for state: reading (cancel stops the read), read error (close) or missing NFC
 * permission (cancel, or OK to open the setting). HIDDEN shows none. The button classes are
 * called inside lambdas: a class whose supertype is a composable function type is not reached
 * through the function type's composable invoke.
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
            dismissButton = { IcCardCancelButtonContent(onDismiss)(this) },
            content = IcCardDialogSingletons.icCardReadingSubTextLambda,
        )
        IcCardDialogState.READ_ERROR -> CommonDialog2.showDialog(
            title = title,
            painter = painterResource(R.drawable.ic_action_warning),
            onDismissRequest = IcCardDismissAction(onPositive, 0),
            confirmButton = { IcCardCloseButtonContent(onPositive)(this) },
            content = IcCardDialogSingletons.icCardReadErrorLambda,
        )
        IcCardDialogState.PERMISSION_ERROR -> CommonDialog2.showDialog(
            title = title,
            painter = painterResource(R.drawable.ic_action_warning),
            onDismissRequest = IcCardDismissAction(onPositive, 0),
            dismissButton = { IcCardStateCancelButtonContent(onPositive)(this) },
            confirmButton = { IcCardOkButtonContent(onClick)(this) },
            content = IcCardDialogSingletons.icCardPermissionErrorTextLambda,
        )
    }
}
